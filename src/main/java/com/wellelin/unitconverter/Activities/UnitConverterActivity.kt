/*
 * Reads the "TITLE" extra from the launching intent, shows it as the header text and maps it to a
 * single converter fragment placed in the fragment_convert container. con_Fragment holds whichever
 * converter is on screen so that onActivityResult can forward successful results to it. After a
 * recreation, ChangeFragment points con_Fragment at the fragment the manager restored instead of
 * adding the freshly built one. A title that matches no case adds no fragment and leaves
 * con_Fragment unassigned.
 */
package com.wellelin.unitconverter.Activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.wellelin.unitconverter.Fragments.AngleFragment
import com.wellelin.unitconverter.Fragments.AreaFragment
import com.wellelin.unitconverter.Fragments.CurrencyFragment
import com.wellelin.unitconverter.Fragments.DataTransferFragment
import com.wellelin.unitconverter.Fragments.DensityFragment
import com.wellelin.unitconverter.Fragments.EnergyFragment
import com.wellelin.unitconverter.Fragments.FrequencyFragment
import com.wellelin.unitconverter.Fragments.FuelFragment
import com.wellelin.unitconverter.Fragments.LengthFragment
import com.wellelin.unitconverter.Fragments.PressureFragment
import com.wellelin.unitconverter.Fragments.SpeedFragment
import com.wellelin.unitconverter.Fragments.StorageFragment
import com.wellelin.unitconverter.Fragments.TemperatureFragment
import com.wellelin.unitconverter.Fragments.TimeFragment
import com.wellelin.unitconverter.Fragments.VolumeFragment
import com.wellelin.unitconverter.Fragments.WeightFragment
import com.wellelin.unitconverter.R
import com.wellelin.unitconverter.databinding.ActivityUnitConverterBinding

class UnitConverterActivity : AppCompatActivity() {
    private lateinit var binding: ActivityUnitConverterBinding
    /**
     * Assigned in onCreate for every matched title, then replaced by the restored fragment when
     * one already exists; onActivityResult reads it.
     */
    lateinit var con_Fragment: Fragment
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUnitConverterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The extra must be present, because a missing one throws at the !! on the next line
        // before any fragment is chosen.
        val title = intent.getStringExtra("TITLE")
        binding.title.text = title!!
        // The header back button goes through the same back handling as the system back key, so it
        // finishes this activity.
        binding.backbtn.setOnClickListener {
            onBackPressed()
        }
        // Matching is exact and case-sensitive: "Weight" selects WeightFragment, while "weight" or
        // "Data Transfer" match nothing and leave the container empty.
        when (title) {
            "Weight" -> {
                con_Fragment = WeightFragment()
                ChangeFragment(con_Fragment)
            }
            "Length" -> {
                con_Fragment = LengthFragment()
                ChangeFragment(con_Fragment)
            }
            "Volume" -> {
                con_Fragment = VolumeFragment()
                ChangeFragment(con_Fragment)
            }
            "Pressure" -> {
                con_Fragment = PressureFragment()
                ChangeFragment(con_Fragment)
            }
            "DataTransfer" -> {
                con_Fragment = DataTransferFragment()
                ChangeFragment(con_Fragment)
            }
            "Density" -> {
                con_Fragment = DensityFragment()
                ChangeFragment(con_Fragment)
            }
            "Storage" -> {
                con_Fragment = StorageFragment()
                ChangeFragment(con_Fragment)
            }
            "Time" -> {
                con_Fragment = TimeFragment()
                ChangeFragment(con_Fragment)
            }
            "Fuel" -> {
                con_Fragment = FuelFragment()
                ChangeFragment(con_Fragment)
            }
            "Area" -> {
                con_Fragment = AreaFragment()
                ChangeFragment(con_Fragment)
            }
            "Energy" -> {
                con_Fragment = EnergyFragment()
                ChangeFragment(con_Fragment)
            }
            "Temperature" -> {
                con_Fragment = TemperatureFragment()
                ChangeFragment(con_Fragment)
            }
            "Frequency" -> {
                con_Fragment = FrequencyFragment()
                ChangeFragment(con_Fragment)
            }
            "Currency" -> {
                con_Fragment = CurrencyFragment()
                ChangeFragment(con_Fragment)
            }
            "Speed" -> {
                con_Fragment = SpeedFragment()
                ChangeFragment(con_Fragment)
            }
            "Angle" -> {
                con_Fragment = AngleFragment()
                ChangeFragment(con_Fragment)
            }
        }
    }

    /**
     * The fragment passed in is only used on a fresh start; on recreation the new instance built
     * by onCreate is dropped in favour of the restored one.
     */
    private fun ChangeFragment(fragment: Fragment) {
        // after a recreation the restored converter stays, and no second one is added on top
        val restored = supportFragmentManager.findFragmentById(R.id.fragment_convert)
        if (restored != null) {
            // Repointing here makes later results reach the fragment actually attached, not the
            // unattached instance onCreate just built.
            con_Fragment = restored
            return
        }
        // Clears any child views already in the container so that the fragment's view becomes its
        // only content.
        binding.fragmentConvert.removeAllViews()
        // commit() is asynchronous, so the fragment is attached only after this method returns.
        supportFragmentManager.beginTransaction().add(R.id.fragment_convert, fragment).commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are passed on, with the request code unchanged; cancelled or
        // failed results stop here.
        if (resultCode == RESULT_OK) {
            con_Fragment.onActivityResult(requestCode, resultCode, data)
        }
    }
}
