/*
 * Converts angles between degrees, radians and gradians, in both directions between two text
 * fields. Editing the top field converts from the first spinner's unit to the second and writes
 * the bottom field. Editing the bottom field runs the same conversion with fields and spinners
 * swapped and writes the top field. A spinner change or a button press converts top to bottom, and
 * every conversion passes through degrees.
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

class AngleFragment : Fragment() {

    private lateinit var binding: FragmentLengthBinding
    /**
     * These strings are also the keys matched in convertAngle, so renaming one here without
     * changing its branch there makes that unit fall to the else case and return the value
     * unconverted.
     */
    val units = arrayOf("Degree", "Radian", "Gradian")
    /**
     * Set only around setText in convertAngle; both watchers skip their conversion while it is
     * true.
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
            // Both spinners share one adapter, so they offer the same units in the same order.
            toSpinner.adapter = arrayAdapter
        }

        // Starts the pair as Degree to Radian instead of converting a unit to itself.
        binding.toSpinner.setSelection(1)

        binding.inputEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (!isProgrammaticChange) {
                    convertAngle(
                        binding.inputEdit, binding.outputEdit, binding.fromSpinner, binding.toSpinner
                    )
                }
            }
        })

        binding.outputEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // The bottom field is the source and the second spinner names its unit. Typing 100
            // there with Degree above and Gradian below writes 90.0 to the top field.
            override fun afterTextChanged(s: Editable?) {
                if (!isProgrammaticChange) {
                    convertAngle(
                        binding.outputEdit, binding.inputEdit, binding.toSpinner, binding.fromSpinner,
                    )
                }
            }
        })

        // A spinner change reconverts top to bottom even when the bottom field was the one last
        // edited.
        binding.fromSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                convertAngle(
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
                convertAngle(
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
            convertAngle(
                binding.inputEdit,
                binding.outputEdit,
                binding.fromSpinner,
                binding.toSpinner
            )
        }

        return binding.root
    }

    /**
     * Reads both units and the source text, and writes the target only when the text parses as a
     * number. Empty or non-numeric text, such as a lone minus sign, leaves the target unchanged.
     */
    private fun convertAngle(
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
                "Degree" -> convertFromDegree(toUnit, inputValue)
                "Radian" -> convertFromRadian(toUnit, inputValue)
                "Gradian" -> convertFromGradian(toUnit, inputValue)
                else -> inputValue
            }

            // Set flag to true while updating output field
            isProgrammaticChange = true // Prevent infinite loop
            // setText fires the target field's watcher at once; without the flag, that watcher
            // would convert back into this source field and the two fields would keep triggering
            // each other.
            outputEditText.setText(result.toString())
            isProgrammaticChange = false // Reset flag
        }
    }

    /**
     * A gradian is 0.9 degrees, so 90 degrees gives 100 gradians. A Degree target or any unmatched
     * name returns the value as it is.
     */
    private fun convertFromDegree(toUnit: String, value: Double): Double {
        return when (toUnit) {
            "Radian" -> value * Math.PI / 180
            "Gradian" -> value / 0.9
            else -> value
        }
    }

    /**
     * Example: pi/2 radians becomes about 90 degrees, then about 100 gradians when Gradian is the
     * target.
     */
    private fun convertFromRadian(toUnit: String, value: Double): Double {
        // via degrees
        return convertFromDegree(toUnit, value * 180 / Math.PI)
    }

    private fun convertFromGradian(toUnit: String, value: Double): Double {
        // via degrees
        return convertFromDegree(toUnit, value * 0.9)
    }
}
