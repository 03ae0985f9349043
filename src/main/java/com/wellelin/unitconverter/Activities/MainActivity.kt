/*
 * The main menu screen of a unit converter: each category tile opens UnitConverterActivity with
 * the category name as the "TITLE" extra, and the option button opens SettingsActivity. On
 * creation it fetches Firebase Remote Config, stores the support email and a JSON update block in
 * SharePref, then calls checkappversion, which compares the installed version code with the stored
 * "app_version" and shows either a blocking or an optional update dialog. onResume repeats that
 * check while needtocheckagain is true. A rating prompt is timed by the stored "aavsd" timestamp
 * and suppressed by the "xxxio" flag, and on Android 13+ notification permission is requested.
 */
package com.wellelin.unitconverter.Activities

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.github.bellerio.bounceview.BounceView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.wellelin.snapquotes.picturequotes.craft.SharePreferene.SharePref
import com.wellelin.unitconverter.R
import com.wellelin.unitconverter.databinding.ActivityMainBinding
import me.zhanghai.android.materialratingbar.MaterialRatingBar
import org.json.JSONException
import org.json.JSONObject

class MainActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before fetchAndActivate, and read with !! inside the completion
     * callback, so it must stay set before the fetch starts.
     */
    var mFirebaseRemoteConfig: FirebaseRemoteConfig? = null
    /**
     * Starts true, so the first onResume runs checkappversion on whatever SharePref already holds,
     * before the fetch finishes. It stays true after a forced update, so every resume re-shows the
     * blocking dialog. It becomes false after an optional prompt or when no update is required. If
     * "app_version" is 0, checkappversion changes nothing and it stays true.
     */
    var needtocheckagain = true
    /**
     * Holds the only update dialog. Each show first dismisses the previous one, so the onResume
     * check and the fetch callback do not stack two dialogs.
     */
    var dialogupdate: AlertDialog? = null
    var dialog: Dialog? =null
    private lateinit var binding:ActivityMainBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Each tile and the option button shrinks to 0.9 scale on press through BounceView.
        BounceView.addAnimTo(binding.length).setScaleForPopOutAnim(0.9f,0.9f)
        BounceView.addAnimTo(binding.area).setScaleForPopOutAnim(0.9f,0.9f)
        BounceView.addAnimTo(binding.volume).setScaleForPopOutAnim(0.9f,0.9f)
        BounceView.addAnimTo(binding.currency).setScaleForPopOutAnim(0.9f,0.9f)
        BounceView.addAnimTo(binding.time).setScaleForPopOutAnim(0.9f,0.9f)
        BounceView.addAnimTo(binding.speed).setScaleForPopOutAnim(0.9f,0.9f)
        BounceView.addAnimTo(binding.temperature).setScaleForPopOutAnim(0.9f,0.9f)
        BounceView.addAnimTo(binding.density).setScaleForPopOutAnim(0.9f,0.9f)
        BounceView.addAnimTo(binding.energy).setScaleForPopOutAnim(0.9f,0.9f)
        BounceView.addAnimTo(binding.angle).setScaleForPopOutAnim(0.9f,0.9f)
        BounceView.addAnimTo(binding.weight).setScaleForPopOutAnim(0.9f,0.9f)
        BounceView.addAnimTo(binding.fuel).setScaleForPopOutAnim(0.9f,0.9f)
        BounceView.addAnimTo(binding.optionbtn).setScaleForPopOutAnim(0.9f,0.9f)
        BounceView.addAnimTo(binding.storage).setScaleForPopOutAnim(0.9f,0.9f)
        BounceView.addAnimTo(binding.pressure).setScaleForPopOutAnim(0.9f,0.9f)
        BounceView.addAnimTo(binding.dataTransfer).setScaleForPopOutAnim(0.9f,0.9f)
        BounceView.addAnimTo(binding.frequency).setScaleForPopOutAnim(0.9f,0.9f)


        binding.optionbtn.setOnClickListener {
            startActivity(Intent(this, SettingsActivity::class.java))
        }
        // The category string is the only thing that tells the categories apart when opening the
        // converter. Note "DataTransfer" is written without a space.
        binding.length.setOnClickListener {
            OpenActivity("Length")
        }
        binding.area.setOnClickListener {
            OpenActivity("Area")
        }
        binding.volume.setOnClickListener {
            OpenActivity("Volume")
        }
        binding.currency.setOnClickListener {
            OpenActivity("Currency")
        }
        binding.time.setOnClickListener {
            OpenActivity("Time")
        }
        binding.speed.setOnClickListener {
            OpenActivity("Speed")
        }
        binding.temperature.setOnClickListener {
            OpenActivity("Temperature")
        }
        binding.density.setOnClickListener {
            OpenActivity("Density")
        }
        binding.energy.setOnClickListener {
            OpenActivity("Energy")
        }
        binding.angle.setOnClickListener {
            OpenActivity("Angle")
        }
        binding.fuel.setOnClickListener {
            OpenActivity("Fuel")
        }
        binding.weight.setOnClickListener {
            OpenActivity("Weight")
        }
        binding.storage.setOnClickListener {
            OpenActivity("Storage")
        }
        binding.dataTransfer.setOnClickListener {
            OpenActivity("DataTransfer")
        }
        binding.pressure.setOnClickListener {
            OpenActivity("Pressure")
        }
        binding.frequency.setOnClickListener {
                OpenActivity("Frequency")
        }

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        // A 10-second minimum fetch interval means nearly every launch refetches instead of
        // reusing the cached config.
        val configSettings = FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(10).build()
        mFirebaseRemoteConfig!!.setConfigSettingsAsync(configSettings)
        // Completes asynchronously. Because the listener is bound to this activity, it is dropped
        // if the activity stops before the task finishes.
        mFirebaseRemoteConfig!!.fetchAndActivate()
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    SharePref.savesharePrefStringValue(
                        "supportemail",
                        mFirebaseRemoteConfig!!.getString("supportemail")
                    )
                    SharePref.savesharePrefStringValue(
                        "forceupdateapi",
                        mFirebaseRemoteConfig!!.getString("forceupdateapi")
                    )
                    // "forceupdateapi" must be a JSON object. Invalid JSON, or any missing key,
                    // throws JSONException and skips checkappversion. Keys saved before the
                    // failing one stay saved: if "update_url" is absent, the three int values are
                    // already stored. When "status" is false, nothing is overwritten and the older
                    // stored values drive the check.
                    try {
                        val jsonObject = JSONObject(
                            SharePref.getSharePrefStringValue("forceupdateapi")
                        )
                        val isstatus = jsonObject.getBoolean("status")
                        if (isstatus) {
                            SharePref.savesharePrefIntValue(
                                "app_version",
                                jsonObject.getInt("app_version")
                            )
                            SharePref.savesharePrefIntValue(
                                "force_update",
                                jsonObject.getInt("force_update")
                            )
                            SharePref.savesharePrefIntValue(
                                "update_required",
                                jsonObject.getInt("update_required")
                            )
                            SharePref.savesharePrefStringValue(
                                "update_url",
                                jsonObject.getString("update_url")
                            )
                            SharePref.savesharePrefStringValue(
                                "privacy_policy",
                                jsonObject.getString("privacy_policy")
                            )
                            SharePref.savesharePrefStringValue(
                                "message",
                                jsonObject.getString("message")
                            )
                        }
                        // Runs after the fresh values are stored, even though onResume may already
                        // have checked with older ones.
                        checkappversion()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }

        // A stored 0 means no schedule exists yet. The first launch schedules the prompt 172800000
        // ms (48 hours) ahead.
        if (SharePref.getSharePrefLongValue("aavsd",0) == 0L){
            SharePref.savesharePrefLongValue("aavsd", System.currentTimeMillis() + 172800000)
        }

        // Once "xxxio" is true the prompt never appears again. Otherwise it appears 2000 ms after
        // any onCreate that occurs after the stored time.
        if (!SharePref.getSharePrefBooleanValue("xxxio",false)){
            if (SharePref.getSharePrefLongValue("aavsd") < System.currentTimeMillis()) {
                // Posted on the main looper. The activity may be finishing by then, which
                // showdialogforrating checks.
                Handler(Looper.getMainLooper()).postDelayed({
                    showdialogforrating()
                },2000)

            }
        }
        askNotificationPermission()
    }

    /**
     * Builds a full-screen rating dialog. Any exception while building or showing it is swallowed,
     * so the prompt simply does not appear.
     */
    private fun showdialogforrating(){
        try {
            if (!isFinishing) {
                dialog = Dialog(
                    this,
                    R.style.startdialog
                )
                dialog!!.setContentView(R.layout.dialog_rating)
                dialog!!.window!!.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
                dialog!!.window!!.attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
                val ratingbar = dialog!!.findViewById<MaterialRatingBar>(R.id.ratingbar)
                val remindmelater = dialog!!.findViewById<TextView>(R.id.remindmelater)
                val notnowbtn = dialog!!.findViewById<TextView>(R.id.notnowbtn)

                ratingbar.onRatingBarChangeListener = object :
                    RatingBar.OnRatingBarChangeListener {
                    override fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
                        dialog!!.dismiss()
                        if (rating >=4){
                            SharePref.savesharePrefBooleanValue("xxxio", true)
                            val uri =
                                Uri.parse("market://details?id=$packageName")
                            val goToMarket =
                                Intent(Intent.ACTION_VIEW, uri)
                            try {
                                startActivity(goToMarket)
                            } catch (e: ActivityNotFoundException) {}
                        }else{
                            SharePref.savesharePrefBooleanValue("xxxio", true)
                            Toast.makeText(this@MainActivity, "Thanks for rate us!", Toast.LENGTH_SHORT).show()
                        }

                    }
                }

                // Postpones the prompt by 43200000 ms (12 hours) from now.
                remindmelater.setOnClickListener {
                    dialog!!.dismiss()
                    SharePref.savesharePrefLongValue("aavsd", System.currentTimeMillis() + 43200000)
                }
                // Postpones the prompt by 129600000 ms (36 hours) from now.
                notnowbtn.setOnClickListener {
                    dialog!!.dismiss()
                    SharePref.savesharePrefLongValue("aavsd", System.currentTimeMillis() + 129600000)
                }
                // Back dismisses the dialog without touching "aavsd", and the stored time is
                // already past. So the prompt returns on the next onCreate after the 2-second
                // delay.
                dialog!!.show()
                dialog!!.setCancelable(true)
                dialog!!.setCanceledOnTouchOutside(false)
            }

        }catch (ex:Exception){

        }
    }

    /**
     * Registered at construction because registerForActivityResult must be called before the
     * activity is started. The grant result is ignored.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    )
    {

    }
    /**
     * Requests the permission only when it is not granted and no rationale is due. On older API
     * levels nothing happens.
     */
    private fun askNotificationPermission() {
        // This is only necessary for API level >= 33 (TIRAMISU)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                // Already granted.
            } else if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                // A rationale would be due here; nothing is requested.
            } else {
                // Directly ask for the permission
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }
    /**
     * Example: installed 5 and stored "app_version" 7. With update_required 1 and force_update 1,
     * the forced dialog shows. With update_required 1 and force_update 0, the optional dialog
     * shows. With update_required 0, nothing shows and checks stop. If installed is 7 or higher,
     * or "app_version" is 0, no flag changes.
     */
    private fun checkappversion() {
        try {
            val pInfo = packageManager.getPackageInfo(
                packageName, 0
            )
            val versionCode = pInfo.versionCode
            val sharePrefAppVersion = SharePref.getSharePrefIntValue("app_version")
            if (sharePrefAppVersion != 0) {
                if (versionCode < SharePref.getSharePrefIntValue(
                        "app_version"
                    )
                ) {
                    val force_update =
                        SharePref.getSharePrefIntValue("force_update")
                    val isupdate_required =
                        SharePref.getSharePrefIntValue("update_required")
                    val message =
                        SharePref.getSharePrefStringValue("message")
                    if (isupdate_required == 1 && force_update == 1) {
                        callForceUpdateApp(message)
                        needtocheckagain = true
                    } else if (isupdate_required == 1) {
                        callUpdateAppFunction(message)
                        needtocheckagain = false
                    } else {
                        needtocheckagain = false
                    }
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        } catch (ex: Exception) {
        }
    }

    /**
     * The dialog has only the update button and cannot be cancelled. Pressing the button closes
     * it, but on returning, onResume re-runs checkappversion, and because needtocheckagain is
     * true, the dialog is shown again.
     */
    private fun callForceUpdateApp(message: String) {
        if (!isFinishing) {
            val alertDialogBuilder =
                AlertDialog.Builder(this)
            alertDialogBuilder.setTitle(
                resources.getString(
                    R.string.app_name
                )
            )
            alertDialogBuilder.setMessage(message)
            alertDialogBuilder.setCancelable(false)
            // Opens "update_url" with ACTION_VIEW. If no app handles the URI, the exception is
            // swallowed and the dialog just closes.
            alertDialogBuilder.setPositiveButton(resources.getString(R.string.update)) { dialog, which ->
                val goToMarket = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(
                        SharePref.getSharePrefStringValue(
                            "update_url"
                        )
                    )
                )
                try {
                    startActivity(goToMarket)
                } catch (e: ActivityNotFoundException) {
                }
            }
            dialogupdate?.dismiss()
            dialogupdate = alertDialogBuilder.create()
            dialogupdate!!.setCancelable(false)
            dialogupdate!!.setCanceledOnTouchOutside(false)
            dialogupdate!!.show()
        }
    }

    /**
     * Same message and update button as the forced dialog, plus a "later" button. It can be closed
     * by back or by touching outside, and it is not shown again on resume because needtocheckagain
     * is set to false.
     */
    private fun callUpdateAppFunction(message: String) {
        if (!isFinishing) {
            val alertDialogBuilder =
                AlertDialog.Builder(this)
            alertDialogBuilder.setTitle(
                resources.getString(
                    R.string.app_name
                )
            )
            alertDialogBuilder.setMessage(message)
            alertDialogBuilder.setCancelable(false)
            alertDialogBuilder.setPositiveButton(resources.getString(R.string.update)) { dialog, which ->
                val goToMarket = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(
                        SharePref.getSharePrefStringValue(
                            "update_url"
                        )
                    )
                )
                try {
                    startActivity(goToMarket)
                } catch (e: ActivityNotFoundException) {
                }
            }
            alertDialogBuilder.setNegativeButton(resources.getString(R.string.later)) { dialog, which -> }
            dialogupdate?.dismiss()
            dialogupdate = alertDialogBuilder.create()
            dialogupdate!!.setCancelable(true)
            dialogupdate!!.setCanceledOnTouchOutside(true)
            dialogupdate!!.show()
        }
    }

    /**
     * Re-checks only while needtocheckagain is true, so a pending forced update reappears each
     * time the screen returns.
     */
    override fun onResume() {
        super.onResume()
        if (needtocheckagain) {
            checkappversion()
        }

    }
    /**
     * Dismisses both dialogs before destruction so their windows are not leaked when the activity
     * goes away with one still showing.
     */
    override fun onDestroy() {
        dialog?.dismiss()
        dialogupdate?.dismiss()
        super.onDestroy()
    }
    /**
     * Shared by all category tiles. The title string is passed as the "TITLE" extra.
     */
    private fun OpenActivity(title:String){
        startActivity(Intent(this,UnitConverterActivity::class.java).putExtra("TITLE",title))
    }
}
