/*
 * Converts an area typed into one of two text fields into the unit chosen for the other field, so
 * both fields stay in step. The fragment inflates the layout, gives both spinners one shared
 * adapter of unit names and attaches listeners. Every listener goes to convertArea, which parses
 * the source text, picks one convertFrom function by the source unit and writes the result into
 * the opposite field. The isProgrammaticChange flag is the shared state that stops that write from
 * feeding back into the text watchers.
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

class AreaFragment : Fragment() {

    /**
     * Set in onCreateView, so it must run before any listener or convertArea reaches its views.
     */
    private lateinit var binding: FragmentLengthBinding
    /**
     * These strings are also the keys matched by the when branches in convertArea and in every
     * convertFrom function, so renaming or adding a unit needs matching branches there. Their
     * order sets the spinner positions.
     */
    val units = arrayOf(
        "Square Meter",
        "Square Kilometer",
        "Square Foot",
        "Square Yard",
        "Acre",
        "Hectare",
        "Gaj",
        "Bigha"
    )
    /**
     * Set only around the setText call in convertArea. While it is true, both text watchers skip
     * conversion.
     */
    private var isProgrammaticChange = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentLengthBinding.inflate(layoutInflater, container, false)
        val adapter =
            ArrayAdapter(requireContext(), R.layout.spinner_item, units)
        adapter.setDropDownViewResource(R.layout.dropdown_item)
        // Adds a scale-down press animation to the convert button only. It has no part in the
        // conversion.
        BounceView.addAnimTo(binding.convertButton).setScaleForPopOutAnim(0.9f, 0.9f)

        binding.fromSpinner.adapter = adapter
        binding.toSpinner.adapter = adapter

        // The from spinner stays at position 0 (Square Meter), so by default the fragment converts
        // Square Meter to Square Kilometer.
        binding.toSpinner.setSelection(1)

        binding.inputEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // User edits convert input into output. The write that convertArea makes into this
                // field is skipped here.
                if (!isProgrammaticChange) {
                    convertArea(
                        binding.inputEdit,
                        binding.outputEdit,
                        binding.fromSpinner,
                        binding.toSpinner
                    )
                }
            }
        })

        binding.outputEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (!isProgrammaticChange) {
                    // The arguments are swapped. The output text is read in the to-spinner unit
                    // and written into the input field in the from-spinner unit, so either field
                    // can be edited.
                    convertArea(
                        binding.outputEdit, binding.inputEdit, binding.toSpinner, binding.fromSpinner
                    )
                }

            }
        })

        binding.fromSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View,
                position: Int,
                id: Long
            ) {
                // A change of either unit always converts from the input field. The output is
                // overwritten even if the user last typed into it.
                convertArea(
                    binding.inputEdit,
                    binding.outputEdit,
                    binding.fromSpinner,
                    binding.toSpinner
                )
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
                // Do nothing
            }
        }

        binding.toSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View,
                position: Int,
                id: Long
            ) {
                convertArea(
                    binding.inputEdit,
                    binding.outputEdit,
                    binding.fromSpinner,
                    binding.toSpinner
                )

            }

            override fun onNothingSelected(parent: AdapterView<*>) {
                // Do nothing
            }
        }

        // The button runs the same input-to-output conversion that the input watcher already runs.
        binding.convertButton.setOnClickListener {
            convertArea(
                binding.inputEdit,
                binding.outputEdit,
                binding.fromSpinner,
                binding.toSpinner
            )
        }

        return binding.root
    }

    /**
     * Matches units by their displayed strings, not by position. It returns nothing, and the
     * result goes straight into outputEditText.
     */
    private fun convertArea(
        inputEditText: EditText,
        outputEditText: EditText,
        fromSpinner: Spinner,
        toSpinner: Spinner
    ) {
        val fromUnit = fromSpinner.selectedItem.toString()
        val toUnit = toSpinner.selectedItem.toString()
        // Empty, partial (such as a lone minus sign) or non-numeric text parses to null, and the
        // other field is then left untouched.
        val inputValue = inputEditText.text.toString().toDoubleOrNull()

        if (inputValue != null) {
            // Starts as the input, so a source unit with no branch passes the value through
            // unchanged.
            var result = inputValue
            // Example: 2 in Acre to Square Meter goes to convertFromAcre and gives 2 * 4046.86 =
            // 8093.72.
            when (fromUnit) {
                "Square Meter" -> result = convertFromSquareMeter(toUnit, inputValue)
                "Square Kilometer" -> result = convertFromSquareKilometer(toUnit, inputValue)
                "Square Foot" -> result = convertFromSquareFoot(toUnit, inputValue)
                "Square Yard" -> result = convertFromSquareYard(toUnit, inputValue)
                "Acre" -> result = convertFromAcre(toUnit, inputValue)
                "Hectare" -> result = convertFromHectare(toUnit, inputValue)
                "Gaj" -> result = convertFromGaj(toUnit, inputValue)
                "Bigha" -> result = convertFromBigha(toUnit, inputValue)
            }
            // setText fires the target field's TextWatcher at once. The flag must be raised before
            // the call and lowered after it, or each write would start a conversion back into the
            // source field.
            isProgrammaticChange = true
            // Uses the Double's default toString, so large or tiny results can show in exponent
            // form. For example, 1 Square Meter to Square Kilometer shows as 1.0E-6.
            outputEditText.setText(result.toString())
            isProgrammaticChange = false
        }
    }

    /**
     * Each convertFrom function reaches the target unit with a single multiply or divide by a
     * fixed factor. Its else branch returns the value unchanged, which covers converting a unit to
     * itself.
     */
    private fun convertFromSquareMeter(toUnit: String, value: Double): Double {
        return when (toUnit) {
            "Square Kilometer" -> value / 1_000_000.0
            "Square Foot" -> value * 10.7639
            "Square Yard" -> value * 1.19599
            "Acre" -> value / 4046.86
            "Hectare" -> value / 10_000.0
            "Gaj" -> value * 1.196
            "Bigha" -> value / 2500.0
            else -> value
        }
    }

    /**
     * Example: 3 Square Kilometer to Hectare gives 3 * 100.0 = 300.0.
     */
    private fun convertFromSquareKilometer(toUnit: String, value: Double): Double {
        return when (toUnit) {
            "Square Meter" -> value * 1_000_000.0
            "Square Foot" -> value * 10_763_910.417
            "Square Yard" -> value * 1_195_990.046
            "Acre" -> value * 247.105
            "Hectare" -> value * 100.0
            "Gaj" -> value * 1_195_990.046
            "Bigha" -> value * 400.0
            else -> value
        }
    }

    /**
     * Example: 18 Square Foot to Square Yard divides by 9.0 and gives 2.0.
     */
    private fun convertFromSquareFoot(toUnit: String, value: Double): Double {
        return when (toUnit) {
            "Square Meter" -> value / 10.7639
            "Square Kilometer" -> value / 10_763_910.417
            "Square Yard" -> value / 9.0
            "Acre" -> value / 43560.0
            "Hectare" -> value / 107_639.104
            "Gaj" -> value / 9.0
            "Bigha" -> value / 27_000.0
            else -> value
        }
    }

    /**
     * Here Square Yard to Gaj uses a factor of 1.0, so the value passes through unchanged.
     */
    private fun convertFromSquareYard(toUnit: String, value: Double): Double {
        return when (toUnit) {
            "Square Meter" -> value / 1.19599
            "Square Kilometer" -> value / 1_195_990.046
            "Square Foot" -> value * 9.0
            "Acre" -> value / 4840.0
            "Hectare" -> value / 11_959.9
            "Gaj" -> value * 1.0
            "Bigha" -> value / 3025.0
            else -> value
        }
    }

    /**
     * Example: 5 Acre to Bigha multiplies by 1.6 and gives 8.0.
     */
    private fun convertFromAcre(toUnit: String, value: Double): Double {
        return when (toUnit) {
            "Square Meter" -> value * 4046.86
            "Square Kilometer" -> value / 247.105
            "Square Foot" -> value * 43560.0
            "Square Yard" -> value * 4840.0
            "Hectare" -> value / 2.47105
            "Gaj" -> value * 4840.0
            "Bigha" -> value * 1.6
            else -> value
        }
    }

    /**
     * Example: 0.5 Hectare to Bigha multiplies by 4.0 and gives 2.0.
     */
    private fun convertFromHectare(toUnit: String, value: Double): Double {
        return when (toUnit) {
            "Square Meter" -> value * 10_000.0
            "Square Kilometer" -> value / 100.0
            "Square Foot" -> value * 107_639.104
            "Square Yard" -> value * 11_959.9
            "Acre" -> value * 2.47105
            "Gaj" -> value * 11_959.9
            "Bigha" -> value * 4.0
            else -> value
        }
    }

    /**
     * Uses the same factors as convertFromSquareYard except toward Square Meter, where it divides
     * by 1.196 instead of 1.19599.
     */
    private fun convertFromGaj(toUnit: String, value: Double): Double {
        return when (toUnit) {
            "Square Meter" -> value / 1.196
            "Square Kilometer" -> value / 1_195_990.046
            "Square Foot" -> value * 9.0
            "Square Yard" -> value * 1.0
            "Acre" -> value / 4840.0
            "Hectare" -> value / 11_959.9
            "Bigha" -> value / 3025.0
            else -> value
        }
    }

    /**
     * Bigha to Acre divides by 1.6, the inverse of the Acre-to-Bigha factor, so 8 Bigha gives 5.0.
     */
    private fun convertFromBigha(toUnit: String, value: Double): Double {
        return when (toUnit) {
            "Square Meter" -> value * 2500.0
            "Square Kilometer" -> value / 400.0
            "Square Foot" -> value * 27_000.0
            "Square Yard" -> value * 3025.0
            "Acre" -> value / 1.6
            "Hectare" -> value / 4.0
            "Gaj" -> value * 3025.0
            else -> value
        }
    }

}
