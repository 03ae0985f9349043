/*
 * Converts a data-rate value between bps, Kbps, Mbps, Gbps and Bps using two text fields and two
 * unit spinners. Typing in either field converts into the other, while spinner changes and the
 * button convert from the input field to the output field. A shared flag stops the watchers from
 * reacting to the converted text written back. Conversion picks a helper by the source unit, and
 * that helper switches on the target unit, using factors of 1000 and 8 bits per byte.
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

class DataTransferFragment : Fragment() {

    /**
     * Assigned in onCreateView; reading it before that throws because it is lateinit.
     */
    private lateinit var binding: FragmentLengthBinding

    /**
     * True only while convertDataRate writes its result, so both watchers skip that write instead
     * of converting back into the first field again and again.
     */
    private var isProgrammaticChange = false
    /**
     * convertDataRate matches the selected item's text against these exact strings, so a label
     * missing from its when branches falls to else and returns the value unchanged.
     */
    val units = arrayOf("bps", "Kbps", "Mbps","Gbps","Bps")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(

        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?

    ): View? {


        binding = FragmentLengthBinding.inflate(layoutInflater, container, false)

        //Spinner Adapter
        val adapter = ArrayAdapter(requireContext(),R.layout.spinner_item,units)
        adapter.setDropDownViewResource(R.layout.dropdown_item)

        BounceView.addAnimTo(binding.convertButton)
            .setScaleForPopOutAnim(0.9f, 0.9f)

        binding.fromSpinner.adapter= adapter
        binding.toSpinner.adapter = adapter
        // The from spinner keeps index 0 (bps) and the to spinner starts at index 1 (Kbps).
        binding.toSpinner.setSelection(1)

        // Setup TextWatchers
        binding.inputEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (!isProgrammaticChange) {
                    convertDataRate(binding.inputEdit, binding.outputEdit, binding.fromSpinner, binding.toSpinner)
                }
            }
        })

        // Reverse direction: the output field is the source and the to spinner gives its unit,
        // with the result written into the input field.
        binding.outputEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (!isProgrammaticChange) {
                    convertDataRate(binding.outputEdit, binding.inputEdit, binding.toSpinner, binding.fromSpinner)
                }
            }
        })

        // Both spinner listeners convert from the input field, whichever field was edited last;
        // with empty input the call returns early.
        binding.fromSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View,
                position: Int,
                id: Long
            ) {
                convertDataRate(binding.inputEdit, binding.outputEdit, binding.fromSpinner, binding.toSpinner)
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
                convertDataRate(binding.inputEdit, binding.outputEdit, binding.fromSpinner, binding.toSpinner)

            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }
        binding.convertButton.setOnClickListener {
        convertDataRate(binding.inputEdit, binding.outputEdit, binding.fromSpinner, binding.toSpinner)
        }

        return  binding.root
    }

    private fun convertDataRate(
        inputEditText: EditText,
        outputEditText: EditText,
        fromSpinner: Spinner,
        toSpinner: Spinner
    ) {
        val fromUnit = fromSpinner.selectedItem.toString()
        val toUnit = toSpinner.selectedItem.toString()
        // Empty or non-numeric text ends the call here, leaving the other field as it was.
        val input = inputEditText.text.toString().toDoubleOrNull() ?: return

        // Bps is multiplied by 8 and sent through the bps helper: 2 Bps becomes 16 bps, then 0.016
        // Kbps. For a Bps target, that helper divides by 8, which gives back the input.
        val result = when (fromUnit) {

            "bps" -> convertFromBps(toUnit, input)
            "Kbps" -> convertFromKbps(toUnit, input)
            "Mbps" -> convertFromMbps(toUnit, input)
            "Gbps" -> convertFromGbps(toUnit, input)
            "Bps" -> convertFromBps(toUnit, input * 8) // Convert Bps to bps first
            else -> input
        }

        isProgrammaticChange = true
        // setText runs the watchers synchronously, so the flag is set before it and cleared after
        // it. The text is the Double's own form, such as 1000.0.
        outputEditText.setText(result.toString())
        isProgrammaticChange = false
    }

    private fun convertFromBps(toUnit: String, value: Double): Double = when (toUnit) {
        "Kbps" -> value / 1_000
        "Mbps" -> value / 1_000_000
        "Gbps" -> value / 1_000_000_000
        "Bps" -> value / 8
        else -> value
    }

    /**
     * Kbps to Bps multiplies by 125 because 1000 bits divided by 8 is 125 bytes; the Mbps and Gbps
     * helpers use 125_000 and 125_000_000 the same way.
     */
    private fun convertFromKbps(toUnit: String, value: Double): Double = when (toUnit) {
        "bps" -> value * 1_000
        "Mbps" -> value / 1_000
        "Gbps" -> value / 1_000_000
        "Bps" -> value * 125
        else -> value
    }

    private fun convertFromMbps(toUnit: String, value: Double): Double = when (toUnit) {
        "bps" -> value * 1_000_000
        "Kbps" -> value * 1_000
        "Gbps" -> value / 1_000
        "Bps" -> value * 125_000
        else -> value
    }

    private fun convertFromGbps(toUnit: String, value: Double): Double = when (toUnit) {
        "bps" -> value * 1_000_000_000
        "Kbps" -> value * 1_000_000
        "Mbps" -> value * 1_000
        "Bps" -> value * 125_000_000
        else -> value
    }



}
