/*
 * Converts a storage amount between bit, byte and decimal multiples up to PB, in either direction
 * between two text fields. Both field watchers, both spinners and the button call convertStorage.
 * It reads the selected unit names, parses the source field as a Double, sends it to the helper
 * for the source unit, and writes the result into the opposite field. The shared
 * isProgrammaticChange flag is raised around that write so the other field's watcher ignores it;
 * without it, each result would trigger a conversion back. The helpers use 8 bits per byte and a
 * factor of 1000 per step.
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

class StorageFragment : Fragment() {
    private lateinit var binding: FragmentLengthBinding
    /**
     * True only while convertStorage is writing into a field; the text watchers check it so they
     * skip text the code wrote itself.
     */
    private var isProgrammaticChange = false

    /**
     * Conversion dispatches on selectedItem.toString(), so these strings must match the when
     * branches in convertStorage and in every helper exactly, including case.
     */
    val units = arrayOf(
        "bit",
        "byte",
        "KB",
        "MB",
        "GB",
        "TB",
        "PB"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout must provide inputEdit, outputEdit, fromSpinner, toSpinner and convertButton;
        // all listeners below refer to them through binding.
        binding = FragmentLengthBinding.inflate(layoutInflater, container, false)

        // Set up spinners, adapters, etc.
        val adapter = ArrayAdapter(requireContext(), R.layout.spinner_item, units)
        adapter.setDropDownViewResource(R.layout.dropdown_item)
        BounceView.addAnimTo(binding.convertButton)
            .setScaleForPopOutAnim(0.9f, 0.9f)

        binding.fromSpinner.adapter = adapter
        binding.toSpinner.adapter = adapter
        // The from spinner stays at index 0 ("bit") and the to spinner starts at index 1 ("byte"),
        // so a new screen converts bits to bytes.
        binding.toSpinner.setSelection(1)

        // Wires one direction of conversion. It is called twice with fields and spinners swapped,
        // so a field's own unit is always its source unit; typing in outputEdit converts from the
        // toSpinner unit into the fromSpinner unit.
        val setupTextWatcher = { inputEdit: EditText, outputEdit: EditText, fromSpinner: Spinner, toSpinner: Spinner ->
            inputEdit.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Prevents the endless back-and-forth that setText in convertStorage would
                    // otherwise start.
                    if (!isProgrammaticChange) {
                        convertStorage(inputEdit, outputEdit, fromSpinner, toSpinner)
                    }
                }
            })
        }

        setupTextWatcher(binding.inputEdit, binding.outputEdit, binding.fromSpinner, binding.toSpinner)
        setupTextWatcher(binding.outputEdit, binding.inputEdit, binding.toSpinner, binding.fromSpinner)

        val setupSpinnerListener = { spinner: Spinner ->
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                    // Always converts from inputEdit into outputEdit, whichever field was edited
                    // last, so changing a unit overwrites outputEdit.
                    convertStorage(binding.inputEdit, binding.outputEdit, binding.fromSpinner, binding.toSpinner)
                }

                override fun onNothingSelected(parent: AdapterView<*>) {}
            }
        }

        setupSpinnerListener(binding.fromSpinner)
        setupSpinnerListener(binding.toSpinner)

        binding.convertButton.setOnClickListener {
            convertStorage(binding.inputEdit, binding.outputEdit, binding.fromSpinner, binding.toSpinner)
        }

        return binding.root
    }



    private fun convertStorage(
        inputEditText: EditText,
        outputEditText: EditText,
        fromSpinner: Spinner,
        toSpinner: Spinner
    ) {
        val fromUnit = fromSpinner.selectedItem.toString()
        val toUnit = toSpinner.selectedItem.toString()
        // Blank or non-numeric text such as "" or "-" returns early without touching the other
        // field, so clearing one field leaves the old value in the other.
        val inputValue = inputEditText.text.toString().toDoubleOrNull() ?: return

        // The else branch returns the value unchanged; it can only be reached if the units array
        // gains a name without a matching branch.
        val result = when (fromUnit) {
            "bit" -> convertFromBits(toUnit, inputValue)
            "byte" -> convertFromBytes(toUnit, inputValue)
            "KB" -> convertFromKB(toUnit, inputValue)
            "MB" -> convertFromMB(toUnit, inputValue)
            "GB" -> convertFromGB(toUnit, inputValue)
            "TB" -> convertFromTB(toUnit, inputValue)
            "PB" -> convertFromPB(toUnit, inputValue)
            else -> inputValue
        }

        // Guard so the other field's watcher does not convert back
        isProgrammaticChange = true
        // Double.toString switches to scientific notation for very small or large results; for
        // example, 1 bit to PB gives 1.25E-16.
        outputEditText.setText(result.toString())
        isProgrammaticChange = false
    }


    /**
     * Divides by 8 for bytes, then by a further 1000 for each step; for example, 16000 bits to KB
     * gives 16000 / 8000 = 2.0.
     */
    private fun convertFromBits(toUnit: String, value: Double): Double {
        return when (toUnit) {
            "bit" -> value
            "byte" -> value / 8
            "KB" -> value / 8_000
            "MB" -> value / 8_000_000
            "GB" -> value / 8_000_000_000
            "TB" -> value / 8_000_000_000_000
            "PB" -> value / 8_000_000_000_000_000
            else -> value
        }
    }

    /**
     * Multiplies by 8 for bits and divides by 1000 for each step up; for example, 2,500,000 bytes
     * to MB gives 2.5.
     */
    private fun convertFromBytes(toUnit: String, value: Double): Double {
        return when (toUnit) {
            "bit" -> value * 8
            "byte" -> value
            "KB" -> value / 1_000
            "MB" -> value / 1_000_000
            "GB" -> value / 1_000_000_000
            "TB" -> value / 1_000_000_000_000
            "PB" -> value / 1_000_000_000_000_000
            else -> value
        }
    }

    private fun convertFromKB(toUnit: String, value: Double): Double {
        return when (toUnit) {
            "bit" -> value * 8_000
            "byte" -> value * 1_000
            "KB" -> value
            "MB" -> value / 1_000
            "GB" -> value / 1_000_000
            "TB" -> value / 1_000_000_000
            "PB" -> value / 1_000_000_000_000
            else -> value
        }
    }

    /**
     * For example, 3 MB to bit gives 3 * 8,000,000 = 24,000,000.0.
     */
    private fun convertFromMB(toUnit: String, value: Double): Double {
        return when (toUnit) {
            "bit" -> value * 8_000_000
            "byte" -> value * 1_000_000
            "KB" -> value * 1_000
            "MB" -> value
            "GB" -> value / 1_000
            "TB" -> value / 1_000_000
            "PB" -> value / 1_000_000_000
            else -> value
        }
    }

    private fun convertFromGB(toUnit: String, value: Double): Double {
        return when (toUnit) {
            "bit" -> value * 8_000_000_000
            "byte" -> value * 1_000_000_000
            "KB" -> value * 1_000_000
            "MB" -> value * 1_000
            "GB" -> value
            "TB" -> value / 1_000
            "PB" -> value / 1_000_000
            else -> value
        }
    }

    private fun convertFromTB(toUnit: String, value: Double): Double {
        return when (toUnit) {
            "bit" -> value * 8_000_000_000_000
            "byte" -> value * 1_000_000_000_000
            "KB" -> value * 1_000_000_000
            "MB" -> value * 1_000_000
            "GB" -> value * 1_000
            "TB" -> value
            "PB" -> value / 1_000
            else -> value
        }
    }

    /**
     * The largest factor, 8_000_000_000_000_000, is a Long below 2^53, so it converts to Double
     * with no rounding; for example, 2 PB to TB gives 2000.0.
     */
    private fun convertFromPB(toUnit: String, value: Double): Double {
        return when (toUnit) {
            "bit" -> value * 8_000_000_000_000_000
            "byte" -> value * 1_000_000_000_000_000
            "KB" -> value * 1_000_000_000_000
            "MB" -> value * 1_000_000_000
            "GB" -> value * 1_000_000
            "TB" -> value * 1_000
            "PB" -> value
            else -> value
        }
    }
}
