/*
 * Converts a speed typed into either of two text fields between five units, in both directions.
 * onCreateView gives both spinners one shared adapter over units and routes the two text watchers,
 * both spinner listeners and the button to convertSpeed. convertSpeed reads a source field and two
 * spinner labels, picks one of five convertFrom functions by the source unit, and writes the
 * result into the opposite field. The isProgrammaticChange flag, shared by both watchers, is
 * raised around that write so the receiving field does not convert back.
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

class SpeedFragment : Fragment() {

    private lateinit var binding: FragmentLengthBinding
    /**
     * These labels are both the spinner items and the keys matched by every when in this class, so
     * changing one string without the others sends that unit to an else branch, which returns the
     * value unconverted. Their order fixes spinner positions, with position 1 being Kilometers per
     * hour.
     */
    val units = arrayOf("Meters per second", "Kilometers per hour", "Miles per hour","Feet per second", "Knots")
    /**
     * True only while convertSpeed writes a result, letting both watchers tell their own edits
     * apart from user typing.
     */
    private var isProgrammaticChange = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentLengthBinding.inflate(layoutInflater, container, false)

        val arrayAdapter = ArrayAdapter(requireContext(), R.layout.spinner_item, units)
        arrayAdapter.setDropDownViewResource(R.layout.dropdown_item)

        //added bounce animation for the button
        BounceView.addAnimTo(binding.convertButton).setScaleForPopOutAnim(0.9f, 0.9f)

        binding.apply {
            fromSpinner.adapter = arrayAdapter
            toSpinner.adapter = arrayAdapter
        }

        // fromSpinner keeps position 0, so a fresh screen converts Meters per second to Kilometers
        // per hour.
        binding.toSpinner.setSelection(1)

        binding.inputEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // User typing in the input field converts forward, from the input field into the
                // output field.
                if (!isProgrammaticChange) {
                    convertSpeed(
                        binding.inputEdit, binding.outputEdit, binding.fromSpinner, binding.toSpinner
                    )
                }
            }
        })

        binding.outputEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (!isProgrammaticChange) {
                    // Arguments are swapped so the output field is the source and toSpinner names
                    // its unit; 10 in the output with Knots selected there and Meters per second
                    // in fromSpinner writes 10 / 1.94384 ≈ 5.144 into the input field.
                    convertSpeed(
                        binding.outputEdit, binding.inputEdit, binding.toSpinner, binding.fromSpinner,
                    )
                }
            }
        })

        binding.fromSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // Changing either unit always recomputes from the input field into the output
                // field, whichever field was last edited.
                convertSpeed(
                    binding.inputEdit,
                    binding.outputEdit,
                    binding.fromSpinner,
                    binding.toSpinner
                )
            }
            override fun onNothingSelected(parent: AdapterView<*>) {

            }
        }

        binding.toSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                convertSpeed(
                    binding.inputEdit,
                    binding.outputEdit,
                    binding.fromSpinner,
                    binding.toSpinner
                )
            }

            override fun onNothingSelected(parent: AdapterView<*>) {

            }

        }

        binding.convertButton.setOnClickListener {
            convertSpeed(
                binding.inputEdit,
                binding.outputEdit,
                binding.fromSpinner,
                binding.toSpinner
            )
        }

        return binding.root
    }

    private fun convertSpeed(
        inputEditText: EditText,
        outputEditText: EditText,
        fromSpinner: Spinner,
        toSpinner: Spinner
    ) {
        val fromUnit = fromSpinner.selectedItem.toString()
        val toUnit = toSpinner.selectedItem.toString()
        // Empty or partial text such as a lone minus sign parses to null, so nothing is written
        // and the target keeps its old value.
        val inputValue = inputEditText.text.toString().toDoubleOrNull()

        if (inputValue != null) {
            // The source unit selects the function and the target label selects its branch.
            val result = when (fromUnit) {
                "Meters per second" -> convertFromMetersPerSecond(toUnit, inputValue)
                "Kilometers per hour" -> convertFromKilometersPerHour(toUnit, inputValue)
                "Miles per hour" -> convertFromMilesPerHour(toUnit, inputValue)
                "Feet per second" -> convertFromFeetPerSecond(toUnit, inputValue)
                "Knots" -> convertFromKnots(toUnit, inputValue)
                else -> inputValue
            }

            // Set flag to true while updating output field
            isProgrammaticChange = true // Prevent infinite loop
            // setText runs the target field's TextWatcher before returning, so the flag must
            // already be true here or that watcher would convert straight back.
            outputEditText.setText(result.toString())
            isProgrammaticChange = false // Reset flag
        }
    }

    /**
     * 10 m/s becomes 36.0 km/h or about 32.81 ft/s.
     */
    private fun convertFromMetersPerSecond(toUnit: String, value: Double): Double {
        return when (toUnit) {
            "Meters per second" -> value
            "Kilometers per hour" -> value * 3.6
            "Miles per hour" -> value * 2.23694
            "Feet per second" -> value * 3.28084
            "Knots" -> value * 1.94384
            else -> value
        }
    }

    /**
     * There is no Kilometers per hour branch, so same-unit input reaches else and comes back
     * unchanged; 36 km/h / 1.09728 gives about 32.81 ft/s.
     */
    private fun convertFromKilometersPerHour(toUnit: String, value: Double): Double {
        return when (toUnit) {
            "Meters per second" -> value / 3.6
            "Miles per hour" -> value / 1.60934
            "Feet per second" -> value / 1.09728
            "Knots" -> value / 1.852
            else -> value
        }
    }

    /**
     * Miles per hour to knots divides, so 60 mph gives about 52.14 knots.
     */
    private fun convertFromMilesPerHour(toUnit: String, value: Double): Double {
        return when (toUnit) {
            "Meters per second" -> value / 2.23694
            "Kilometers per hour" -> value * 1.60934
            "Feet per second" -> value * 1.46667
            "Knots" -> value / 1.15078
            else -> value
        }
    }

    /**
     * 88 ft/s / 1.46667 gives about 60 mph.
     */
    private fun convertFromFeetPerSecond(toUnit: String, value: Double): Double {
        return when (toUnit) {
            "Meters per second" -> value / 3.28084
            "Kilometers per hour" -> value * 1.09728
            "Miles per hour" -> value / 1.46667
            "Knots" -> value / 1.68781
            else -> value
        }
    }

    /**
     * Each factor here is the one convertFromMetersPerSecond and convertFromKilometersPerHour use
     * for knots, inverted; 10 knots gives 18.52 km/h.
     */
    private fun convertFromKnots(toUnit: String, value: Double): Double {
        return when (toUnit) {
            "Meters per second" -> value / 1.94384
            "Kilometers per hour" -> value * 1.852
            "Miles per hour" -> value * 1.15078
            "Feet per second" -> value * 1.68781
            else -> value
        }
    }
}
