/*
 * Converts a pressure typed into either of two text fields into the unit picked for the other
 * field, using two spinners over a fixed list of six units. Every text edit, spinner selection and
 * button press goes through convertPressure. It parses the source field, picks one of six per-unit
 * converters by the source unit, and writes the result into the opposite field. Each converter
 * switches on the target unit and returns the value unchanged when no branch matches, which covers
 * converting a unit to itself. A shared flag is raised around that write so the opposite field's
 * watcher does not convert back.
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

class PressureFragment : Fragment()  {
    private lateinit var binding: FragmentLengthBinding
    /**
     * True only while convertPressure calls setText. Both TextWatchers skip conversion while it is
     * set, because setText runs their afterTextChanged callbacks before it returns.
     */
    private var isProgrammaticChange = false

    /**
     * These strings must match the when branches in convertPressure and in the converters exactly.
     * An unmatched source unit leaves the result equal to the input.
     */
    val units = arrayOf("Pa", "kPa", "bar", "atm", "Torr", "psi")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding is lateinit and first assigned here, so every listener below relies on
        // onCreateView having run before any callback fires.
        binding = FragmentLengthBinding.inflate(layoutInflater, container, false)

        // One adapter backs both spinners, so positions follow the units array: position 0 is Pa
        // and position 1 is kPa.
        val adapter = ArrayAdapter(requireContext(), R.layout.spinner_item, units)
        adapter.setDropDownViewResource(R.layout.dropdown_item)
        BounceView.addAnimTo(binding.convertButton).setScaleForPopOutAnim(0.9f, 0.9f)
        binding.fromSpinner.adapter = adapter
        binding.toSpinner.adapter = adapter

        // default value
        binding.toSpinner.setSelection(1)

        // Typing in the input field converts from fromSpinner's unit into the output field.
        binding.inputEdit.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (!isProgrammaticChange){
                    convertPressure(
                        binding.inputEdit,
                        binding.outputEdit,
                        binding.fromSpinner,
                        binding.toSpinner
                    )
                }
            }
        })

        // The field and spinner arguments are swapped here. Typing 1 into the output field while
        // toSpinner shows kPa and fromSpinner shows Pa writes 1000.0 into the input field.
        binding.outputEdit.addTextChangedListener (object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (!isProgrammaticChange){
                    convertPressure(
                        binding.outputEdit,
                        binding.inputEdit,
                        binding.toSpinner,
                        binding.fromSpinner
                    )
                }
            }
        })

        // A selection change always recomputes from the input field into the output field,
        // whichever field was edited last. With an empty input the call returns without changing
        // anything.
        binding.fromSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View,
                position: Int,
                id: Long
            ) {
                convertPressure(
                    binding.inputEdit,
                    binding.outputEdit,
                    binding.fromSpinner,
                    binding.toSpinner
                )
            }

            override fun onNothingSelected(parent: AdapterView<*>) {

            }
        }

        // Same direction as the fromSpinner listener, so changing the target unit rewrites only
        // the output field.
        binding.toSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View,
                position: Int,
                id: Long
            ) {
                convertPressure(
                    binding.inputEdit,
                    binding.outputEdit,
                    binding.fromSpinner,
                    binding.toSpinner
                )
            }

            override fun onNothingSelected(parent: AdapterView<*>) {

            }
        }

        // Repeats the input-to-output conversion on demand, for example after an edit the watchers
        // skipped.
        binding.convertButton.setOnClickListener {
            convertPressure(
                binding.inputEdit,
                binding.outputEdit,
                binding.fromSpinner,
                binding.toSpinner
            )
        }

        return binding.root
    }

    private fun convertPressure (inputEditText: EditText,  outputEditText: EditText, fromSpinner: Spinner, toSpinner: Spinner) {
        val fromUnit = fromSpinner.selectedItem.toString()
        val toUnit = toSpinner.selectedItem.toString()

        // input value from editText
        val inputValue = inputEditText.text.toString().toDoubleOrNull() ?: return
        // Stays equal to the input if fromUnit matches none of the branches below.
        var result = inputValue

        when (fromUnit) {
            "Pa" -> result = convertFromPa(toUnit,inputValue)
            "kPa" -> result = convertFromKPa(toUnit,inputValue)
            "bar" -> result = convertFromBar(toUnit,inputValue)
            "psi" -> result = convertFromPsi(toUnit,inputValue)
            "atm" -> result = convertFromAtm(toUnit,inputValue)
            "Torr" -> result = convertFromTorr(toUnit,inputValue)
        }

        // Without the flag, this setText would fire the other field's watcher and convert back
        // into the field being typed in. Double.toString switches to scientific notation for small
        // values: 1 Pa to bar shows as 1.0E-5.
        isProgrammaticChange = true
        outputEditText.setText(result.toString())
        isProgrammaticChange = false

    }

    /**
     * Divides by the number of pascals in one target unit. 101325 Pa to Torr is 101325 / (101325 /
     * 760) = 760.0.
     */
    private fun convertFromPa(toUnit: String, value: Double): Double {
        val targetValue: Double
        when (toUnit) {
            "kPa" -> targetValue = value / 1000.0
            "bar" -> targetValue = value / (100000)
            "atm" -> targetValue = value / (101325)
            "psi" -> targetValue = value / (6894.757)
            "Torr" -> targetValue = value / (101325.0 / 760)
            else -> targetValue = value
        }

        return targetValue
    }

    /**
     * The Pa and Torr branches go through pascals, and the others scale the kPa value directly.
     * 100 kPa to bar gives 100 / 100.0 = 1.0.
     */
    private fun convertFromKPa(toUnit: String, value: Double): Double {
        val valueInPa = value * 1000
        var targetValue: Double

        when (toUnit) {
            "Pa" -> targetValue = valueInPa
            "bar" -> targetValue = value / 100.0
            "atm" -> targetValue = value / 101.325
            "psi" -> targetValue = value / 6.894757
            "Torr" -> targetValue = valueInPa / (101325.0 / 760)
            else -> targetValue = value
        }

        return targetValue
    }


    /**
     * 1 bar to atm gives 1 / 1.01325, about 0.98692. 1 bar to Torr gives 100000 / 133.3224, about
     * 750.06.
     */
    private fun convertFromBar(toUnit: String, value: Double): Double {
        //1 bar = 100000 Pa
        val valueInPa = value * 100000
        var targetValue: Double

        when (toUnit) {
            "Pa" -> targetValue = valueInPa
            "kPa" -> targetValue = value * 100
            "atm" -> targetValue = value / 1.01325
            "psi" -> targetValue = value * 14.503774
            "Torr" -> targetValue = valueInPa / (101325.0 / 760)
            else -> targetValue = value
        }

        return targetValue
    }

    /**
     * 1 psi to Torr gives 6894.757 / 133.3224, about 51.715.
     */
    private fun convertFromPsi(toUnit: String, value: Double): Double {
        //1 psi = 6894.757 Pa
        val valueInPa = value * 6894.757
        var targetValue: Double

        when (toUnit) {
            "Pa" -> targetValue = valueInPa
            "kPa" -> targetValue = value * 6.894757
            "bar" -> targetValue = value / 14.503774
            "atm" -> targetValue = value / 14.695949
            "Torr" -> targetValue = valueInPa / (101325.0 / 760)
            else -> targetValue = value
        }

        return targetValue
    }

    /**
     * Every branch multiplies. 2 atm to Torr gives 2 * 760 = 1520.0.
     */
    private fun convertFromAtm(toUnit: String, value: Double): Double {
        //1 atm = 101325 Pa
        val valueInPa = value * 101325
        var targetValue: Double

        when (toUnit) {
            "Pa" -> targetValue = valueInPa
            "kPa" -> targetValue = value * 101.325
            "bar" -> targetValue = value * 1.01325
            "psi" -> targetValue = value * 14.695949
            "Torr" -> targetValue = value * 760
            else -> targetValue = value
        }

        return targetValue
    }

    /**
     * The atm branch divides the raw Torr value by 760, and the others go through pascals. 760
     * Torr to Pa gives 760 * 101325.0 / 760 = 101325.0.
     */
    private fun convertFromTorr(toUnit: String, value: Double): Double {
        //1 Torr = 101325/760 Pa
        val valueInPa = value * 101325.0 / 760
        var targetValue: Double

        when (toUnit) {
            "Pa" -> targetValue = valueInPa
            "kPa" -> targetValue = valueInPa / 1000.0
            "bar" -> targetValue = valueInPa / 100000
            "atm" -> targetValue = value / 760
            "psi" -> targetValue = valueInPa / 6894.757
            else -> targetValue = value
        }

        return targetValue
    }


}
