/*
 * Converts a typed time amount between seven units inside a fragment, inflating a generated view
 * binding for its two text fields, two spinners and a button. Both spinners share one adapter over
 * the units array. Typing in either field, picking in either spinner, or tapping the button calls
 * convertTime, which parses the source field, picks a per-unit function by the source unit's name,
 * and writes the result into the other field. The shared isProgrammaticChange flag keeps those
 * writes from setting off the opposite watcher.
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

class TimeFragment : Fragment() {
    private lateinit var binding : FragmentLengthBinding
    /**
     * Set true only around the setText in convertTime, so writing a result does not run the other
     * field's watcher. Without it, each write would start a conversion back the other way.
     */
    private var isProgrammaticChange = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * These strings must match the when branches in the convert functions exactly. Array positions
     * matter too: index 1 is the "Minutes" default below.
     */
    val units = arrayOf("Seconds", "Minutes", "Hours", "Days", "Weeks", "Months", "Years")

    override fun onCreateView(
        inflater: LayoutInflater,container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentLengthBinding.inflate(layoutInflater, container, false)

        // One adapter serves both spinners, so both always list the same units in the same order.
        val arrayAdapter = ArrayAdapter(requireContext(), R.layout.spinner_item, units)
        arrayAdapter.setDropDownViewResource(R.layout.dropdown_item)

        BounceView.addAnimTo(binding.convertButton).setScaleForPopOutAnim(0.9f,0.9f)


        binding.fromSpinner.adapter = arrayAdapter
        binding.toSpinner.adapter = arrayAdapter

        // The to-spinner starts on "Minutes" while the from-spinner keeps index 0, "Seconds", so
        // the first conversion is not an identity.
        binding.toSpinner.setSelection(1)

        binding.inputEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (!isProgrammaticChange) {
                    convertTime(
                        binding.inputEdit,
                        binding.outputEdit,
                        binding.fromSpinner,
                        binding.toSpinner
                    )
                }
            }
        })

        // Fields and spinners are swapped here. With Seconds to Minutes selected, typing 2 in the
        // output field reads its unit from toSpinner (Minutes), converts to Seconds and writes
        // 120.0 into the input field.
        binding.outputEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (!isProgrammaticChange) {
                    convertTime(
                        binding.outputEdit,
                        binding.inputEdit,
                        binding.toSpinner,
                        binding.fromSpinner
                    ) // Reverse conversion if needed
                }
            }
        })

        // A spinner change always recomputes from the input field into the output field, whichever
        // field was edited last.
        binding.fromSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                convertTime(binding.inputEdit, binding.outputEdit, binding.fromSpinner, binding.toSpinner) // Trigger conversion
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }

        binding.toSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                convertTime(binding.inputEdit, binding.outputEdit, binding.fromSpinner, binding.toSpinner)
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }


        binding.convertButton.setOnClickListener {
            convertTime(binding.inputEdit,binding.outputEdit,binding.fromSpinner,binding.toSpinner)
        }

        return binding.root


    }

    /**
     * Converts the text of inputEditText, read in fromSpinner's unit, into toSpinner's unit and
     * writes it to outputEditText. Callers pick the direction by the order of the arguments.
     */
    private fun convertTime(
        inputEditText: EditText,
        outputEditText: EditText,
        fromSpinner: Spinner,
        toSpinner: Spinner
    ) {
        val fromUnit = fromSpinner.selectedItem.toString()
        val toUnit = toSpinner.selectedItem.toString()
        // Empty or non-numeric text returns early, so the other field keeps its previous value.
        val value = inputEditText.text.toString().toDoubleOrNull() ?: return

        // The else branch and those in the helpers return the value unchanged for any unit name
        // without a branch.
        val result = when (fromUnit) {
            "Seconds" -> convertFromSeconds(toUnit, value)
            "Minutes" -> convertFromMinutes(toUnit, value)
            "Hours" -> convertFromHours(toUnit, value)
            "Days" -> convertFromDays(toUnit, value)
            "Weeks" -> convertFromWeeks(toUnit, value)
            "Months" -> convertFromMonths(toUnit, value)
            "Years" -> convertFromYears(toUnit, value)
            else -> value
        }

        isProgrammaticChange = true
        // The result is written with Double.toString, so 90 seconds to minutes gives "1.5" and 1
        // minute to seconds gives "60.0".
        outputEditText.setText(result.toString())
        isProgrammaticChange = false
    }

    /**
     * Year and month factors use 365.2425 days: 365.2425 × 86400 = 31556952 seconds, and a twelfth
     * of that is 2629746.
     */
    private fun convertFromSeconds(toUnit: String, value: Double): Double {
        return when (toUnit) {
            "Seconds" -> value
            "Minutes" -> value / 60
            "Hours" -> value / 3600
            "Days" -> value / 86400
            "Weeks" -> value / 604800
            "Months" -> value / 2629746      // average month
            "Years" -> value / 31556952      // average year
            else -> value
        }
    }

    /**
     * 525949.2 = 365.2425 × 1440 minutes per year, and 43829.1 is that divided by 12.
     */
    private fun convertFromMinutes(toUnit: String, value: Double): Double {
        return when (toUnit) {
            "Minutes" -> value
            "Seconds" -> value * 60
            "Hours" -> value / 60
            "Days" -> value / 1440
            "Weeks" -> value / 10080
            "Months" -> value / 43829.1
            "Years" -> value / 525949.2
            else -> value
        }
    }

    /**
     * 8765.82 = 365.2425 × 24 hours per year. A month is taken as 730 hours.
     */
    private fun convertFromHours(toUnit: String, value: Double): Double {
        return when (toUnit) {
            "Hours" -> value
            "Seconds" -> value * 3600
            "Minutes" -> value * 60
            "Days" -> value / 24
            "Weeks" -> value / 168
            "Months" -> value / 730
            "Years" -> value / 8765.82
            else -> value
        }
    }

    /**
     * A month is taken as 30.417 days and a year as 365.2425 days.
     */
    private fun convertFromDays(toUnit: String, value: Double): Double {
        return when (toUnit) {
            "Days" -> value
            "Seconds" -> value * 86400
            "Minutes" -> value * 1440
            "Hours" -> value * 24
            "Weeks" -> value / 7
            "Months" -> value / 30.417
            "Years" -> value / 365.2425
            else -> value
        }
    }

    /**
     * 52.1775 = 365.2425 / 7 weeks per year. A month is taken as 4.345 weeks.
     */
    private fun convertFromWeeks(toUnit: String, value: Double): Double {
        return when (toUnit) {
            "Weeks" -> value
            "Seconds" -> value * 604800
            "Minutes" -> value * 10080
            "Hours" -> value * 168
            "Days" -> value * 7
            "Months" -> value / 4.345
            "Years" -> value / 52.1775
            else -> value
        }
    }

    /**
     * Each factor is the one in the matching branch of the other functions, multiplied here
     * instead of divided.
     */
    private fun convertFromMonths(toUnit: String, value: Double): Double {
        return when (toUnit) {
            "Months" -> value
            "Seconds" -> value * 2629746
            "Minutes" -> value * 43829.1
            "Hours" -> value * 730
            "Days" -> value * 30.417
            "Weeks" -> value * 4.345
            "Years" -> value / 12
            else -> value
        }
    }

    /**
     * For example, 2 years gives 2 × 365.2425 = 730.485 days, or 24 months.
     */
    private fun convertFromYears(toUnit: String, value: Double): Double {
        return when (toUnit) {
            "Years" -> value
            "Seconds" -> value * 31556952
            "Minutes" -> value * 525949.2
            "Hours" -> value * 8765.82
            "Days" -> value * 365.2425
            "Weeks" -> value * 52.1775
            "Months" -> value * 12
            else -> value
        }
    }
}
