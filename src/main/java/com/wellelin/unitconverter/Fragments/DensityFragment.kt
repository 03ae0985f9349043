/*
 * Converts densities among kilograms per cubic meter, grams per cubic centimeter, grams per liter
 * and pounds per cubic foot, keeping two text fields in step. Either field can be edited, and the
 * other is recomputed from it with the spinners read in the matching order. Spinner changes and
 * the button recompute the bottom field from the top. Every route passes through kilograms per
 * cubic meter, so a new unit needs an entry in units, a branch in convertDensity and a case in
 * convertFromKilogramPerCubicMeter.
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

class DensityFragment : Fragment() {

    private lateinit var binding: FragmentLengthBinding
    /**
     * The order sets the spinner positions; index 1, Gram per cubic centimeter, becomes the
     * initial target.
     */
    val units = arrayOf("Kilogram per cubic meter", "Gram per cubic centimeter", "Gram per liter", "Pound per cubic foot")
    /**
     * Shared by both text watchers; it is true only while convertDensity writes a result.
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
                // Only user edits reach the conversion, because text written by convertDensity
                // arrives with the flag set.
                if (!isProgrammaticChange) {
                    convertDensity(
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
                    // Arguments are swapped: the bottom field and the second spinner act as
                    // source, the top field and the first spinner as target.
                    convertDensity(
                        binding.outputEdit, binding.inputEdit, binding.toSpinner, binding.fromSpinner,
                    )
                }
            }
        })

        binding.fromSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                convertDensity(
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
                convertDensity(
                    binding.inputEdit,
                    binding.outputEdit,
                    binding.fromSpinner,
                    binding.toSpinner
                )
            }

            override fun onNothingSelected(parent: AdapterView<*>) {

            }

        }

        // Always converts top to bottom, whichever field was edited last.
        binding.convertButton.setOnClickListener {
            convertDensity(
                binding.inputEdit,
                binding.outputEdit,
                binding.fromSpinner,
                binding.toSpinner
            )
        }

        return binding.root
    }

    /**
     * Parses the source field, picks a branch by the source unit's name and writes the resulting
     * Double into the target. Unparseable or empty text is ignored, and an unmatched unit name
     * passes the number through unchanged.
     */
    private fun convertDensity(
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
                "Kilogram per cubic meter" -> convertFromKilogramPerCubicMeter(toUnit, inputValue)
                "Gram per cubic centimeter" -> convertFromGramPerCubicCentimeter(toUnit, inputValue)
                "Gram per liter" -> convertFromGramPerLiter(toUnit, inputValue)
                "Pound per cubic foot" -> convertFromPoundPerCubicFoot(toUnit, inputValue)
                else -> inputValue
            }

            // Set flag to true while updating output field
            isProgrammaticChange = true // Prevent infinite loop
            outputEditText.setText(result.toString())
            isProgrammaticChange = false // Reset flag
        }
    }

    /**
     * Grams per liter equals kilograms per cubic meter, so that value passes through unchanged.
     * One pound per cubic foot is taken as 16.01846337 kilograms per cubic meter. Example: 1000
     * kg/m³ gives 1.0 g/cm³, or about 62.43 lb/ft³.
     */
    private fun convertFromKilogramPerCubicMeter(toUnit: String, value: Double): Double {
        return when (toUnit) {
            "Gram per cubic centimeter" -> value / 1000
            "Gram per liter" -> value
            "Pound per cubic foot" -> value / 16.01846337
            else -> value
        }
    }

    /**
     * One gram per cubic centimeter is 1000 kilograms per cubic meter, so an input of 2.5 becomes
     * 2500 before the second step.
     */
    private fun convertFromGramPerCubicCentimeter(toUnit: String, value: Double): Double {
        // via kilograms per cubic meter
        return convertFromKilogramPerCubicMeter(toUnit, value * 1000)
    }

    /**
     * No scaling is needed, because the number is already in kilograms per cubic meter.
     */
    private fun convertFromGramPerLiter(toUnit: String, value: Double): Double {
        // via kilograms per cubic meter
        return convertFromKilogramPerCubicMeter(toUnit, value)
    }

    /**
     * This multiplication undoes the division in convertFromKilogramPerCubicMeter, so converting
     * there and back returns the starting value up to rounding.
     */
    private fun convertFromPoundPerCubicFoot(toUnit: String, value: Double): Double {
        // via kilograms per cubic meter
        return convertFromKilogramPerCubicMeter(toUnit, value * 16.01846337)
    }
}
