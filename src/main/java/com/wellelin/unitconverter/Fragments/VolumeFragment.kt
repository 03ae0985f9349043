/*
 * Converts a number typed into either of two text fields between eight volume units and writes the
 * result into the other field. Four triggers call convertVolume: edits to either field, a change
 * on either spinner, and the convert button. convertVolume dispatches on the source unit to one
 * convertFrom function, which then picks a factor for the target unit. The shared
 * isProgrammaticChange flag stops each field's watcher from reacting to text the other conversion
 * just wrote, so the two watchers don't keep triggering each other.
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

class VolumeFragment : Fragment() {

    /**
     * Assigned in onCreateView, so it must not be read before the view is created.
     */
    private lateinit var binding: FragmentLengthBinding

    /**
     * True only while convertVolume is writing a result. Both text watchers check it and skip
     * converting during that write.
     */
    private var isProgrammaticChange: Boolean = false
    /**
     * The spinners display these strings, and convertVolume and the convertFrom functions match on
     * the same exact text. Renaming an entry here without changing every when branch sends it to
     * the else case, which returns the value unchanged.
     */
    val units = arrayOf("Cubic Meter", "Cubic Centimeter", "Liter", "Milliliter", "Cubic Inch", "Cubic Foot", "Gallon", "Pint")


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLengthBinding.inflate(layoutInflater, container, false)
        // One adapter serves both spinners, so both offer the same eight units in the same order.
        val adapter = ArrayAdapter(requireContext(), R.layout.spinner_item, units)
        adapter.setDropDownViewResource(R.layout.dropdown_item)
        BounceView.addAnimTo(binding.convertButton).setScaleForPopOutAnim(0.9f,0.9f)

        binding.fromSpinner.adapter = adapter
        binding.toSpinner.adapter = adapter

        // The from spinner keeps position 0, so the initial pair is Cubic Meter to Cubic
        // Centimeter. For example, typing 2 gives 2 * 1_000_000, which is shown as "2000000.0".
        binding.toSpinner.setSelection(1)

        // Typing in the input field converts from the from unit into the output field.
        binding.inputEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (!isProgrammaticChange) {
                    convertVolume(binding.inputEdit, binding.outputEdit, binding.fromSpinner, binding.toSpinner)
                }
            }
        })

        // The output field's unit is the to spinner's unit. Typing here therefore converts back
        // into the input field.
        binding.outputEdit.addTextChangedListener(object : TextWatcher  {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (!isProgrammaticChange) {
                    convertVolume(binding.outputEdit, binding.inputEdit, binding.toSpinner, binding.fromSpinner) // Note the reversal of from/to spinners
                }
            }
        })


        // Changing either unit reconverts in the input-to-output direction, even if the user last
        // typed in the output field.
        binding.fromSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                convertVolume(binding.inputEdit, binding.outputEdit, binding.fromSpinner, binding.toSpinner)
            }


            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }

        binding.toSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                convertVolume(binding.inputEdit, binding.outputEdit, binding.fromSpinner, binding.toSpinner)
            }
            override fun onNothingSelected(parent: AdapterView<*>) {

            }
        }

        binding.convertButton.setOnClickListener{
            convertVolume(binding.inputEdit, binding.outputEdit, binding.fromSpinner, binding.toSpinner)
        }

        return binding.root
    }





    /**
     * Reads the source text and both units, computes the result, and writes it into
     * outputEditText. An empty or non-numeric source, such as "" or "1.2.3", stops here and leaves
     * the other field as it was.
     */
    private fun convertVolume(inputEditText: EditText, outputEditText: EditText, fromSpinner: Spinner, toSpinner: Spinner) {
        val fromUnit = fromSpinner.selectedItem.toString()
        val toUnit = toSpinner.selectedItem.toString()
        val inputValue = inputEditText.text.toString().toDoubleOrNull() ?: return  // Return early if the value is not a double

        // A unit that no branch matches falls to else and returns inputValue unchanged.
        val convertedResult: Double = when (fromUnit) {
            "Cubic Meter" -> convertFromCubicMeter(toUnit, inputValue)
            "Cubic Centimeter" -> convertFromCubicCentimeter(toUnit, inputValue)
            "Liter" -> convertFromLiter(toUnit, inputValue)
            "Milliliter" -> convertFromMilliliter(toUnit, inputValue)
            "Cubic Inch" -> convertFromCubicInch(toUnit, inputValue)
            "Cubic Foot" -> convertFromCubicFoot(toUnit, inputValue)
            "Gallon" -> convertFromGallon(toUnit, inputValue)
            "Pint" -> convertFromPint(toUnit, inputValue)
            else -> inputValue
        }

        // Update the text in the output EditText
        isProgrammaticChange = true // Warn the TextWatcher that this change is programmatic
        // setText calls the target field's watcher right away, before the next line runs. That is
        // why the flag is still true when the watcher checks it.
        outputEditText.setText(convertedResult.toString())
        isProgrammaticChange = false // Reset after the change has been made
    }


    /**
     * Each convertFrom function multiplies or divides by a factor for the target unit. Converting
     * to the same unit, or to any unmatched name, reaches else and returns value unchanged. For
     * example, 0.5 Cubic Meter to Liter gives 0.5 * 1000 = 500.0.
     */
    private fun convertFromCubicMeter(toUnit: String, value: Double): Double {
        return when (toUnit) {
            "Cubic Centimeter" -> value * 1_000_000
            "Liter" -> value * 1000
            "Milliliter" -> value * 1_000_000
            "Cubic Inch" -> value * 61023.7441
            "Cubic Foot" -> value * 35.3147
            "Gallon" -> value * 264.172
            "Pint" -> value * 2113.38
            else -> value
        }
    }


    /**
     * Converting to Cubic Inch divides by 16.3871. For example, 100 Cubic Centimeter gives about
     * 6.10 Cubic Inch.
     */
    private fun convertFromCubicCentimeter(toUnit: String, value: Double): Double {
        return when (toUnit) {
            "Cubic Meter" -> value / 1_000_000
            "Liter" -> value / 1000
            "Milliliter" -> value * 1
            "Cubic Inch" -> value / 16.3871
            "Cubic Foot" -> value / 28316.8
            "Gallon" -> value / 3785.41
            "Pint" -> value / 473.176
            else -> value
        }
    }

    /**
     * Some targets are reached by dividing, such as Cubic Foot and Gallon, and others by
     * multiplying. For example, 3.78541 Liter divided by 3.78541 gives 1.0 Gallon.
     */
    private fun convertFromLiter(toUnit: String, value: Double): Double {
        return when (toUnit) {
            "Cubic Meter" -> value / 1000
            "Cubic Centimeter" -> value * 1000
            "Milliliter" -> value * 1000
            "Cubic Inch" -> value * 61.0237
            "Cubic Foot" -> value / 28.3168
            "Gallon" -> value / 3.78541
            "Pint" -> value * 2.11338
            else -> value
        }
    }

    /**
     * Milliliter and Cubic Centimeter are treated as equal here, with a factor of 1.
     */
    private fun convertFromMilliliter(toUnit: String, value: Double): Double {
        return when (toUnit) {
            "Cubic Meter" -> value / 1_000_000
            "Cubic Centimeter" -> value / 1
            "Liter" -> value / 1000
            "Cubic Inch" -> value / 16.3871
            "Cubic Foot" -> value / 28316.8
            "Gallon" -> value / 3785.41
            "Pint" -> value / 473.176
            else -> value
        }
    }

    /**
     * Converting to Gallon divides by 231.0. For example, 462 Cubic Inch gives 2.0 Gallon.
     */
    private fun convertFromCubicInch(toUnit: String, value: Double): Double {
        return when (toUnit) {
            "Cubic Meter" -> value / 61023.7441
            "Cubic Centimeter" -> value * 16.3871
            "Liter" -> value / 61.0237
            "Milliliter" -> value * 16.3871
            "Cubic Foot" -> value / 1728.0
            "Gallon" -> value / 231.0
            "Pint" -> value / 28.875
            else -> value
        }
    }

    /**
     * For example, 2 Cubic Foot to Cubic Inch gives 2 * 1728.0 = 3456.0.
     */
    private fun convertFromCubicFoot(toUnit: String, value: Double): Double {
        return when (toUnit) {
            "Cubic Meter" -> value / 35.3147
            "Cubic Centimeter" -> value * 28316.8
            "Liter" -> value * 28.3168
            "Milliliter" -> value * 28316.8
            "Cubic Inch" -> value * 1728.0
            "Gallon" -> value * 7.48052
            "Pint" -> value * 59.8442
            else -> value
        }
    }

    /**
     * Converting to Pint multiplies by 8, so 1.5 Gallon gives 12.0 Pint.
     */
    private fun convertFromGallon(toUnit: String, value: Double): Double {
        return when (toUnit) {
            "Cubic Meter" -> value / 264.172
            "Cubic Centimeter" -> value * 3785.41
            "Liter" -> value * 3.78541
            "Milliliter" -> value * 3785.41
            "Cubic Inch" -> value * 231.0
            "Cubic Foot" -> value / 7.48052
            "Pint" -> value * 8
            else -> value
        }
    }

    /**
     * Converting to Gallon divides by 8, which reverses the Gallon-to-Pint factor. For example, 12
     * Pint gives 1.5 Gallon.
     */
    private fun convertFromPint(toUnit: String, value: Double): Double {
        return when (toUnit) {
            "Cubic Meter" -> value / 2113.38
            "Cubic Centimeter" -> value * 473.176
            "Liter" -> value / 2.11338
            "Milliliter" -> value * 473.176
            "Cubic Inch" -> value * 28.875
            "Cubic Foot" -> value / 59.8442
            "Gallon" -> value / 8
            else -> value
        }
    }
}
