/*
 * Converts an energy value between six units in a two-way form, where typing in either text field
 * fills the other. Edits, spinner changes and the button all go through convertEnergy, which
 * parses the source field, picks a helper by the source unit and writes the result into the target
 * field. The typing handlers pass the fields and spinners in swapped order, so one conversion
 * routine serves both directions. The flag isProgrammaticChange is shared by all handlers and is
 * raised only while a result is written, so that write does not start a conversion back the other
 * way.
 */
package com.wellelin.unitconverter.Fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import androidx.fragment.app.Fragment
import com.github.bellerio.bounceview.BounceView
import com.wellelin.unitconverter.R
import com.wellelin.unitconverter.databinding.FragmentLengthBinding

class EnergyFragment : Fragment() {

    private lateinit var binding: FragmentLengthBinding
    /**
     * True only while convertEnergy calls setText on a field, so both text watchers can tell a
     * computed write from user typing.
     */
    private var isProgrammaticChange = false

    /**
     * These strings are both the spinner entries and the keys matched by every when block below,
     * so a renamed entry falls through to the else branch and returns the value unchanged. Their
     * order fixes spinner positions, with Joules at 0 and Kilojoules at 1.
     */
    val units = arrayOf(
        "Joules", "Kilojoules", "Calories",
        "Kilocalories", "Watt-hours", "Kilowatt-hours"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLengthBinding.inflate(layoutInflater, container, false)

        val adapter = ArrayAdapter(
            requireContext(),
            R.layout.spinner_item,
            units
        )
        adapter.setDropDownViewResource(R.layout.dropdown_item)
        BounceView.addAnimTo(binding.convertButton).setScaleForPopOutAnim(0.9f, 0.9f)
        binding.fromSpinner.adapter = adapter
        binding.toSpinner.adapter = adapter
        // Position 1 is Kilojoules, so the form starts as Joules to Kilojoules, since the from
        // spinner keeps position 0.
        binding.toSpinner.setSelection(1)
        binding.inputEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (!isProgrammaticChange) {
                    // Typing in the input field converts forward, from the from unit into the
                    // output field.
                    convertEnergy(
                        binding.inputEdit, binding.outputEdit,
                        binding.fromSpinner, binding.toSpinner
                    )
                }
            }
        })
        binding.outputEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (!isProgrammaticChange) {
                    // Typing in the output field converts backward: the output text is parsed as a
                    // value in the to unit and written into the input field as a from-unit value.
                    convertEnergy(
                        binding.outputEdit, binding.inputEdit,
                        binding.toSpinner, binding.fromSpinner
                    )
                }
            }
        })
        binding.fromSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View,
                position: Int,
                id: Long
            ) {
                    // A new source unit always recomputes the output from the input text,
                    // whichever field was edited last.
                    convertEnergy(
                        binding.inputEdit, binding.outputEdit,
                        binding.fromSpinner, binding.toSpinner
                    )

            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }

        binding.toSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View,
                position: Int,
                id: Long
            ) {
                // This also converts forward, so a typed output value is replaced by one derived
                // from the input field.
                convertEnergy(
                    binding.inputEdit, binding.outputEdit,
                    binding.fromSpinner, binding.toSpinner
                )
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }
        binding.convertButton.setOnClickListener {
            convertEnergy(
                binding.inputEdit, binding.outputEdit,
                binding.fromSpinner, binding.toSpinner
            )
        }
        return binding.root
    }
    /**
     * Reads both units from the spinners' selected items, converts the parsed number and writes it
     * as a Double string. For example, "2" Kilojoules to Calories goes to convertFromKilojoules,
     * giving 2 * 1000 / 4.184, about 478.01. Very small or large results use Double's scientific
     * format, such as 1 Joule to Kilowatt-hours shown as 2.777...E-7.
     */
    private fun convertEnergy(
        inputEditText: EditText,
        outputEditText: EditText,
        fromSpinner: Spinner,
        toSpinner: Spinner
    ) {
        val fromUnit = fromSpinner.selectedItem.toString()
        val toUnit = toSpinner.selectedItem.toString()
        // Empty, partial or non-numeric text such as "-" parses to null, so the method returns and
        // leaves the other field unchanged.
        val value = inputEditText.text.toString().toDoubleOrNull() ?: return

        val result = when (fromUnit) {
            "Joules" -> convertFromJoules(toUnit, value)
            "Kilojoules" -> convertFromKilojoules(toUnit, value)
            "Calories" -> convertFromCalories(toUnit, value)
            "Kilocalories" -> convertFromKilocalories(toUnit, value)
            "Watt-hours" -> convertFromWattHours(toUnit, value)
            "Kilowatt-hours" -> convertFromKilowattHours(toUnit, value)
            else -> value
        }

        // Set flag to prevent TextWatcher loop
        isProgrammaticChange = true
        // setText runs the target field's afterTextChanged before it returns, and that watcher
        // sees the flag and skips its own conversion.
        outputEditText.setText(result.toString())
        isProgrammaticChange = false
    }

    /**
     * Divides by each unit's size in joules: 1 cal is 4.184 J and 1 Wh is 3600 J, so 7200 J gives
     * 2 Wh.
     */
    private fun convertFromJoules(toUnit: String, value: Double): Double {
        return when (toUnit) {
            "Joules" -> value
            "Kilojoules" -> value / 1000
            "Calories" -> value / 4.184
            "Kilocalories" -> value / 4184
            "Watt-hours" -> value / 3600
            "Kilowatt-hours" -> value / 3600000
            else -> value
        }
    }

    /**
     * Most branches first multiply by 1000 to get joules, then divide. For example, 1 kJ is 1000 /
     * 3600, about 0.2778 Wh.
     */
    private fun convertFromKilojoules(toUnit: String, value: Double): Double {
        return when (toUnit) {
            "Kilojoules" -> value
            "Joules" -> value * 1000
            "Calories" -> value * 1000 / 4.184
            "Kilocalories" -> value / 4.184
            "Watt-hours" -> value * 1000 / 3600
            "Kilowatt-hours" -> value / 3600
            else -> value
        }
    }

    /**
     * Multiplies by 4.184 to get joules before scaling, while 1000 cal maps directly to 1 kcal.
     */
    private fun convertFromCalories(toUnit: String, value: Double): Double {
        return when (toUnit) {
            "Calories" -> value
            "Joules" -> value * 4.184
            "Kilojoules" -> value * 4.184 / 1000
            "Kilocalories" -> value / 1000
            "Watt-hours" -> value * 4.184 / 3600
            "Kilowatt-hours" -> value * 4.184 / 3600000
            else -> value
        }
    }

    /**
     * One kilocalorie is taken as 4184 J, so 1 kcal gives 4184 / 3600, about 1.1622 Wh.
     */
    private fun convertFromKilocalories(toUnit: String, value: Double): Double {
        return when (toUnit) {
            "Kilocalories" -> value
            "Joules" -> value * 4184
            "Kilojoules" -> value * 4.184
            "Calories" -> value * 1000
            "Watt-hours" -> value * 4184 / 3600
            "Kilowatt-hours" -> value * 4184 / 3600000
            else -> value
        }
    }

    /**
     * One watt-hour is 3600 J, so 1 Wh gives 3.6 kJ and 0.001 kWh.
     */
    private fun convertFromWattHours(toUnit: String, value: Double): Double {
        return when (toUnit) {
            "Watt-hours" -> value
            "Joules" -> value * 3600
            "Kilojoules" -> value * 3.6
            "Kilocalories" -> value * 3600 / 4184
            "Calories" -> value * 3600 / 4.184
            "Kilowatt-hours" -> value / 1000
            else -> value
        }
    }

    /**
     * One kilowatt-hour is 3,600,000 J, so 1 kWh gives 3,600,000 / 4184, about 860.42 kcal.
     */
    private fun convertFromKilowattHours(toUnit: String, value: Double): Double {
        return when (toUnit) {
            "Kilowatt-hours" -> value
            "Joules" -> value * 3_600_000
            "Kilojoules" -> value * 3600
            "Kilocalories" -> value * 3_600_000 / 4184
            "Calories" -> value * 3_600_000 / 4.184
            "Watt-hours" -> value * 1000
            else -> value
        }
    }

}
