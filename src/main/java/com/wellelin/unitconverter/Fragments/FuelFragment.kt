/*
 * Converts fuel economy among kilometers per liter, liters per 100 km and US miles per gallon
 * across two linked text fields. Typing in either field recomputes the other, with the spinners
 * read in the matching order. A spinner change or the button recomputes the bottom field from the
 * top. All routes pass through kilometers per liter, and since liters per 100 km is a reciprocal
 * measure, those steps divide 100 by the value instead of scaling it.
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

class FuelFragment : Fragment() {

    private lateinit var binding: FragmentLengthBinding
    /**
     * Index 1, Liters per 100 km, is preselected as the target by the setSelection call below.
     */
    val units = arrayOf("Kilometers per liter", "Liters per 100 km", "Miles per gallon (US)")
    /**
     * Keeps the watchers from reacting to text that convertFuel writes itself.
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

        binding.toSpinner.setSelection(1)

        binding.inputEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Example: typing 12.5 with the default units writes 8.0 to the bottom field.
                if (!isProgrammaticChange) {
                    convertFuel(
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
                    // Typing 8 in the bottom field with the default units converts Liters per 100
                    // km back to Kilometers per liter and writes 12.5 to the top field.
                    convertFuel(
                        binding.outputEdit, binding.inputEdit, binding.toSpinner, binding.fromSpinner,
                    )
                }
            }
        })

        binding.fromSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                convertFuel(
                    binding.inputEdit,
                    binding.outputEdit,
                    binding.fromSpinner,
                    binding.toSpinner
                )
            }
            override fun onNothingSelected(parent: AdapterView<*>) {

            }
        }

        // Changing the target unit reconverts the top field's value, so the bottom field follows
        // the new unit.
        binding.toSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                convertFuel(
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
            convertFuel(
                binding.inputEdit,
                binding.outputEdit,
                binding.fromSpinner,
                binding.toSpinner
            )
        }

        return binding.root
    }

    /**
     * Only a parseable number is converted; otherwise the target keeps its old text.
     */
    private fun convertFuel(
        inputEditText: EditText,
        outputEditText: EditText,
        fromSpinner: Spinner,
        toSpinner: Spinner
    ) {
        val fromUnit = fromSpinner.selectedItem.toString()
        val toUnit = toSpinner.selectedItem.toString()
        val inputValue = inputEditText.text.toString().toDoubleOrNull()

        if (inputValue != null) {
            val result = when (fromUnit) {
                "Kilometers per liter" -> convertFromKilometersPerLiter(toUnit, inputValue)
                "Liters per 100 km" -> convertFromLitersPerHundredKm(toUnit, inputValue)
                "Miles per gallon (US)" -> convertFromMilesPerGallonUS(toUnit, inputValue)
                else -> inputValue
            }

            // Set flag to true while updating output field
            isProgrammaticChange = true // Prevent infinite loop
            // The write happens with the flag set, so the target's watcher, which runs during
            // setText, returns without converting.
            outputEditText.setText(result.toString())
            isProgrammaticChange = false // Reset flag
        }
    }

    /**
     * One US mile per gallon is taken as 0.425143707 km per liter. A value of 0 makes 100 / value
     * a Double division by zero, which gives Infinity rather than an exception, and the target
     * shows Infinity.
     */
    private fun convertFromKilometersPerLiter(toUnit: String, value: Double): Double {
        return when (toUnit) {
            "Liters per 100 km" -> 100 / value
            "Miles per gallon (US)" -> value / 0.425143707
            else -> value
        }
    }

    /**
     * Example: 8 L/100 km becomes 12.5 km/L, then about 29.40 mpg when that is the target.
     */
    private fun convertFromLitersPerHundredKm(toUnit: String, value: Double): Double {
        // via kilometers per liter
        return convertFromKilometersPerLiter(toUnit, 100 / value)
    }

    /**
     * Example: 30 mpg becomes about 12.75 km/L before the second step.
     */
    private fun convertFromMilesPerGallonUS(toUnit: String, value: Double): Double {
        // via kilometers per liter
        return convertFromKilometersPerLiter(toUnit, value * 0.425143707)
    }
}
