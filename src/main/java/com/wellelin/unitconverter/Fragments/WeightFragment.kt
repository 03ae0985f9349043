/*
 * Converts a mass typed in either of two text fields into the other, using the units picked in two
 * spinners that share one unit list. Edits to the first field, changes of either spinner and the
 * convert button all convert from the first field into the second. Edits to the second field
 * convert back by swapping both the fields and the spinners. Each conversion goes through
 * convertMass, which picks a convertFrom function by the source unit name; that function then
 * picks the factor by the target unit name.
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

class WeightFragment : Fragment() {

    private lateinit var binding: FragmentLengthBinding
    // Set while the code writes a result, so the text watchers don't convert back
    private var isProgrammaticChange = false
    /**
     * Both spinners show these names, and the when branches below match on the same strings, so
     * adding or renaming an entry needs those branches changed too.
     */
    val units = arrayOf(
        "Kilogram",
        "Gram",
        "Milligram",
        "Pound",
        "Ounce",
        "Ton",
        "Stone"
    )
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentLengthBinding.inflate(layoutInflater, container, false)

        val adapter = ArrayAdapter(requireContext(), R.layout.spinner_item, units)
        adapter.setDropDownViewResource(R.layout.dropdown_item)
        BounceView.addAnimTo(binding.convertButton).setScaleForPopOutAnim(0.9f, 0.9f)

        binding.fromSpinner.adapter = adapter
        binding.toSpinner.adapter = adapter
        // Index 1 is Gram, so the spinners start on Kilogram and Gram rather than on the same
        // unit.
        binding.toSpinner.setSelection(1)

        binding.inputEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (!isProgrammaticChange) {
                    convertMass(binding.inputEdit, binding.outputEdit, binding.fromSpinner, binding.toSpinner)
                }
            }
        })

        binding.outputEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (!isProgrammaticChange) {
                    // Converts the other way: the second field's value is read in the second
                    // spinner's unit and written into the first field in the first spinner's unit.
                    // For example, with Pound then Ounce selected, typing 32 here calls
                    // convertFromOunce("Pound", 32) and writes "2.0" into the first field.
                    convertMass(binding.outputEdit, binding.inputEdit, binding.toSpinner, binding.fromSpinner)
                }
            }
        })

        binding.fromSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                // Changing either spinner converts from the first field; if that field holds no
                // number, convertMass returns without writing anything.
                convertMass(binding.inputEdit, binding.outputEdit, binding.fromSpinner, binding.toSpinner)
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }
        binding.toSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                convertMass(binding.inputEdit, binding.outputEdit, binding.fromSpinner, binding.toSpinner)
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }
        binding.convertButton.setOnClickListener {
            convertMass(binding.inputEdit, binding.outputEdit, binding.fromSpinner, binding.toSpinner)
        }

        return binding.root
    }
    /**
     * Reads both unit names, parses the source text and writes the result as a Double string, so 2
     * with Pound to Ounce gives 2 * 16 and shows "32.0". Empty or non-numeric text returns early
     * and leaves the target field as it was.
     */
    private fun convertMass(
        inputEditText: EditText,
        outputEditText: EditText,
        fromSpinner: Spinner,
        toSpinner: Spinner
    ) {
        val fromUnit = fromSpinner.selectedItem.toString()
        val toUnit = toSpinner.selectedItem.toString()

        val inputValue = inputEditText.text.toString().toDoubleOrNull() ?: return

        // Stays equal to the input when fromUnit matches no branch.
        var result = inputValue

        when (fromUnit) {
            "Kilogram" -> result = convertFromKilogram(toUnit, inputValue)
            "Gram" -> result = convertFromGram(toUnit, inputValue)
            "Milligram" -> result = convertFromMilligram(toUnit, inputValue)
            "Pound" -> result = convertFromPound(toUnit, inputValue)
            "Ounce" -> result = convertFromOunce(toUnit, inputValue)
            "Ton" -> result = convertFromTon(toUnit, inputValue)
            "Stone" -> result = convertFromStone(toUnit, inputValue)
        }

        // setText runs the target field's afterTextChanged before returning; the flag makes that
        // watcher skip, otherwise each write would convert back and rewrite the source field.
        isProgrammaticChange = true
        outputEditText.setText(result.toString())
        isProgrammaticChange = false
    }

    /**
     * A target equal to the source, or any unknown name, falls to else and returns the value
     * unchanged; for example, 3 Kilogram to Stone gives 3 / 6.35029 ≈ 0.4724.
     */
    private fun convertFromKilogram(toUnit: String, value: Double): Double = when (toUnit) {
        "Gram" -> value * 1000
        "Milligram" -> value * 1_000_000
        "Pound" -> value * 2.20462
        "Ounce" -> value * 35.274
        "Ton" -> value / 1000
        "Stone" -> value / 6.35029
        else -> value
    }

    /**
     * Divides by the grams in one target unit, except for Milligram, which multiplies by 1000.
     */
    private fun convertFromGram(toUnit: String, value: Double): Double = when (toUnit) {
        "Kilogram" -> value / 1000
        "Milligram" -> value * 1000
        "Pound" -> value / 453.592
        "Ounce" -> value / 28.3495
        "Ton" -> value / 1_000_000
        "Stone" -> value / 6350.29
        else -> value
    }

    /**
     * Divides by the milligrams in one target unit, e.g. 453592 per pound.
     */
    private fun convertFromMilligram(toUnit: String, value: Double): Double = when (toUnit) {
        "Kilogram" -> value / 1_000_000
        "Gram" -> value / 1000
        "Pound" -> value / 453592
        "Ounce" -> value / 28349.5
        "Ton" -> value / 1_000_000_000
        "Stone" -> value / 6_350_290
        else -> value
    }

    /**
     * Uses 16 ounces and 1/14 stone per pound, so 28 Pound to Stone gives 2.0.
     */
    private fun convertFromPound(toUnit: String, value: Double): Double = when (toUnit) {
        "Kilogram" -> value / 2.20462
        "Gram" -> value * 453.592
        "Milligram" -> value * 453592
        "Ounce" -> value * 16
        "Ton" -> value / 2204.62
        "Stone" -> value / 14
        else -> value
    }

    /**
     * Uses 16 ounces per pound and 224 per stone, so 448 Ounce to Stone gives 2.0.
     */
    private fun convertFromOunce(toUnit: String, value: Double): Double = when (toUnit) {
        "Kilogram" -> value / 35.274
        "Gram" -> value * 28.3495
        "Milligram" -> value * 28349.5
        "Pound" -> value / 16
        "Ton" -> value / 35274
        "Stone" -> value / 224
        else -> value
    }

    /**
     * Ton counts as 1000 kg here, so each factor is the Kilogram factor times 1000: 2.20462
     * becomes 2204.62, and 1000 / 6.35029 gives 157.473.
     */
    private fun convertFromTon(toUnit: String, value: Double): Double = when (toUnit) {
        "Kilogram" -> value * 1000
        "Gram" -> value * 1_000_000
        "Milligram" -> value * 1_000_000_000
        "Pound" -> value * 2204.62
        "Ounce" -> value * 35274
        "Stone" -> value * 157.473
        else -> value
    }

    /**
     * Multiplies by the size of one stone in each target unit, except for Ton, which divides by
     * the 157.473 stones in a ton.
     */
    private fun convertFromStone(toUnit: String, value: Double): Double = when (toUnit) {
        "Kilogram" -> value * 6.35029
        "Gram" -> value * 6350.29
        "Milligram" -> value * 6_350_290
        "Pound" -> value * 14
        "Ounce" -> value * 224
        "Ton" -> value / 157.473
        else -> value
    }

}
