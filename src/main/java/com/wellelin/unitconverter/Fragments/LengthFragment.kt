/*
 * Converts lengths among seven metric and imperial units, with two text fields that update each
 * other. A user edit in either field converts from that field's spinner unit to the other
 * spinner's unit and writes the other field. Spinner changes and the convert button work top to
 * bottom. Each source unit is first turned into meters by its convertFrom function and then into
 * the target by convertFromMeter, so each unit needs one factor in each direction instead of a
 * formula for every pair.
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

class LengthFragment : Fragment() {

    private lateinit var binding: FragmentLengthBinding
    /**
     * Must match the strings tested in convertLength and convertFromMeter exactly. An unmatched
     * source name returns the input unchanged, and an unmatched target name returns the value in
     * meters.
     */
    val units = arrayOf("Meter", "Kilometer", "Centimeter", "Millimeter", "Mile", "Foot", "Inch")
    /**
     * Lives on the fragment, so both watchers, which are separate objects, see the same value.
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

        // The default pair is Meter to Kilometer.
        binding.toSpinner.setSelection(1)

        // Conversion runs on each edit, not only when the button is pressed.
        binding.inputEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (!isProgrammaticChange) {
                    convertLength(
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
                    // Swapped arguments make the bottom field the source, in the second spinner's
                    // unit.
                    convertLength(
                        binding.outputEdit, binding.inputEdit, binding.toSpinner, binding.fromSpinner,
                    )
                }
            }
        })

        binding.fromSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                convertLength(
                    binding.inputEdit,
                    binding.outputEdit,
                    binding.fromSpinner,
                    binding.toSpinner
                )
            }
            override fun onNothingSelected(parent: AdapterView<*>) {

            }
        }

        // Both spinner listeners convert top to bottom, so after the bottom field is edited, a
        // unit change overwrites it from the top field.
        binding.toSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                convertLength(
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
            convertLength(
                binding.inputEdit,
                binding.outputEdit,
                binding.fromSpinner,
                binding.toSpinner
            )
        }

        return binding.root
    }

    /**
     * All five triggers call this, and the caller sets the direction by the order of its
     * arguments. Nothing is written when the source text is not a number.
     */
    private fun convertLength(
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
                "Meter" -> convertFromMeter(toUnit, inputValue)
                "Kilometer" -> convertFromKilometer(toUnit, inputValue)
                "Centimeter" -> convertFromCentimeter(toUnit, inputValue)
                "Millimeter" -> convertFromMillimeter(toUnit, inputValue)
                "Mile" -> convertFromMile(toUnit, inputValue)
                "Foot" -> convertFromFoot(toUnit, inputValue)
                "Inch" -> convertFromInch(toUnit, inputValue)
                else -> inputValue
            }

            // Set flag to true while updating output field
            isProgrammaticChange = true // Prevent infinite loop
            // Writes the Double's default string form, so whole numbers show a trailing .0.
            outputEditText.setText(result.toString())
            isProgrammaticChange = false // Reset flag
        }
    }

    /**
     * The value arrives in meters. The factors are 1609.344 m per mile, 0.3048 m per foot and
     * 0.0254 m per inch. A Meter target or any unmatched name returns the meters unchanged.
     */
    private fun convertFromMeter(toUnit: String, value: Double): Double {
        return when (toUnit) {
            "Kilometer" -> value / 1000
            "Centimeter" -> value * 100
            "Millimeter" -> value * 1000
            "Mile" -> value / 1609.344
            "Foot" -> value / 0.3048
            "Inch" -> value / 0.0254
            else -> value
        }
    }

    /**
     * Example: 2 km becomes 2000 m, then 2000000.0 mm or about 1.243 miles.
     */
    private fun convertFromKilometer(toUnit: String, value: Double): Double {
        // via meters
        return convertFromMeter(toUnit, value * 1000)
    }

    private fun convertFromCentimeter(toUnit: String, value: Double): Double {
        // via meters
        return convertFromMeter(toUnit, value / 100)
    }

    private fun convertFromMillimeter(toUnit: String, value: Double): Double {
        // via meters
        return convertFromMeter(toUnit, value / 1000)
    }

    /**
     * Example: 1 mile becomes 1609.344 m, then about 5280 feet.
     */
    private fun convertFromMile(toUnit: String, value: Double): Double {
        // via meters
        return convertFromMeter(toUnit, value * 1609.344)
    }

    private fun convertFromFoot(toUnit: String, value: Double): Double {
        // via meters
        return convertFromMeter(toUnit, value * 0.3048)
    }

    /**
     * Example: 12 inches becomes about 0.3048 m, then about 1 foot in the second step.
     */
    private fun convertFromInch(toUnit: String, value: Double): Double {
        // via meters
        return convertFromMeter(toUnit, value * 0.0254)
    }
}
