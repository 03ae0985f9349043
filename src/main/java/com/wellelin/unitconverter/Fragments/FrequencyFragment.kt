/*
 * Converts a frequency value between Hz, kHz, MHz, GHz and THz inside a Fragment whose views come
 * from the length screen's binding. Edits to the input field, spinner changes and the Convert
 * button call convertFrequency to fill the output field, while edits to the output field convert
 * back into the input field with the units swapped. convertFrequency parses the text, dispatches
 * on the source unit to one of five convertFrom helpers and writes the result into the other
 * field. The shared isProgrammaticChange flag is raised around that write so the receiving field's
 * watcher does not start a conversion of its own.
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

class FrequencyFragment : Fragment() {

    private lateinit var binding: FragmentLengthBinding
    /**
     * The labels must match the when branches in convertFrequency and the helpers exactly; index
     * 1, "kHz", is the default target unit.
     */
    val units = arrayOf("Hz", "kHz", "MHz", "GHz", "THz")
    /**
     * True only during the setText call in convertFrequency, and both text watchers skip their
     * conversion while it is set.
     */
    private var isProgrammaticChange = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentLengthBinding.inflate(layoutInflater, container, false)

        val adapter = ArrayAdapter(requireContext(), R.layout.spinner_item, units)
        adapter.setDropDownViewResource(R.layout.dropdown_item)
        BounceView.addAnimTo(binding.convertButton).setScaleForPopOutAnim(0.9f, 0.9f)
        binding.fromSpinner.adapter = adapter
        // Both spinners share one adapter, so fromSpinner stays at position 0 ("Hz") and only
        // toSpinner is moved to "kHz".
        binding.toSpinner.adapter = adapter

        // Set default selections
        binding.toSpinner.setSelection(1)

        // Set up TextWatchers
        binding.inputEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (!isProgrammaticChange) {
                    convertFrequency(
                        binding.inputEdit, binding.outputEdit,
                        binding.fromSpinner, binding.toSpinner
                    )
                }
            }
        })

        // For the reverse direction, the spinners are passed swapped, so the to-unit is read as
        // the source unit and the result lands in inputEdit.
        binding.outputEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (!isProgrammaticChange) {
                    convertFrequency(
                        binding.outputEdit, binding.inputEdit,
                        binding.toSpinner, binding.fromSpinner
                    )
                }
            }
        })

        // Set up AdapterView.OnItemSelectedListener for spinners
        binding.fromSpinner.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View,
                position: Int,
                id: Long
            ) {
                // Changing either spinner recalculates the output from the input, even if the
                // output field was the one last typed in.
                convertFrequency(
                    binding.inputEdit, binding.outputEdit,
                    binding.fromSpinner, binding.toSpinner
                )
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
                // Do nothing
            }
        }

        binding.toSpinner.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View,
                position: Int,
                id: Long
            ) {
                convertFrequency(
                    binding.inputEdit, binding.outputEdit,
                    binding.fromSpinner, binding.toSpinner
                )
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
                // Do nothing
            }
        }

        // Set up Convert button listener
        binding.convertButton.setOnClickListener {
            convertFrequency(
                binding.inputEdit, binding.outputEdit,
                binding.fromSpinner, binding.toSpinner
            )
        }

        return binding.root
    }

    private fun convertFrequency(
        inputEditText: EditText,
        outputEditText: EditText,
        fromSpinner: Spinner,
        toSpinner: Spinner
    ) {
        val fromUnit = fromSpinner.selectedItem.toString()
        val toUnit = toSpinner.selectedItem.toString()

        val inputValue = inputEditText.text.toString().toDoubleOrNull()
        if (inputValue == null) {
            return // Don't convert if input is not a valid number
        }

        // A label outside these five returns the input value unchanged.
        val convertedValue = when (fromUnit) {
            "Hz" -> convertFromHz(toUnit, inputValue)
            "kHz" -> convertFromKHz(toUnit, inputValue)
            "MHz" -> convertFromMHz(toUnit, inputValue)
            "GHz" -> convertFromGHz(toUnit, inputValue)
            "THz" -> convertFromTHz(toUnit, inputValue)
            else -> inputValue
        }

        // setText notifies the other field's watcher synchronously, so without this flag that
        // watcher would convert back into this field, which would trigger this field's watcher in
        // turn.
        isProgrammaticChange = true
        outputEditText.setText(convertedValue.toString())
        isProgrammaticChange = false
    }

    /**
     * Dividing by a power of ten gives the larger unit, e.g. 2500 Hz to kHz is 2500 / 1000 = 2.5;
     * a same-unit target returns the value as is.
     */
    private fun convertFromHz(toUnit: String, value: Double): Double {
        return when (toUnit) {
            "kHz" -> value / 1000
            "MHz" -> value / 1_000_000
            "GHz" -> value / 1_000_000_000
            "THz" -> value / 1_000_000_000_000
            else -> value // Already in Hz
        }
    }

    /**
     * Each step to a smaller unit multiplies by 1000, e.g. 3 kHz to Hz is 3000.0.
     */
    private fun convertFromKHz(toUnit: String, value: Double): Double {
        return when (toUnit) {
            "Hz" -> value * 1000
            "MHz" -> value / 1000
            "GHz" -> value / 1_000_000
            "THz" -> value / 1_000_000_000
            else -> value // Already in kHz
        }
    }

    /**
     * For example, 0.5 MHz to kHz is 0.5 * 1000 = 500.0.
     */
    private fun convertFromMHz(toUnit: String, value: Double): Double {
        return when (toUnit) {
            "Hz" -> value * 1_000_000
            "kHz" -> value * 1000
            "GHz" -> value / 1000
            "THz" -> value / 1_000_000
            else -> value // Already in MHz
        }
    }

    /**
     * For example, 2.4 GHz to MHz is 2.4 * 1000, which floating-point arithmetic may not give as
     * exactly 2400.0.
     */
    private fun convertFromGHz(toUnit: String, value: Double): Double {
        return when (toUnit) {
            "Hz" -> value * 1_000_000_000
            "kHz" -> value * 1_000_000
            "MHz" -> value * 1000
            "THz" -> value / 1000
            else -> value // Already in GHz
        }
    }

    /**
     * For example, 2 THz to Hz is 2 * 10^12, shown as "2.0E12" in the output field.
     */
    private fun convertFromTHz(toUnit: String, value: Double): Double {
        return when (toUnit) {
            "Hz" -> value * 1_000_000_000_000
            "kHz" -> value * 1_000_000_000
            "MHz" -> value * 1_000_000
            "GHz" -> value * 1000
            else -> value // Already in THz
        }
    }
}
