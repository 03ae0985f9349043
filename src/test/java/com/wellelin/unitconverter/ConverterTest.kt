/*
 * Checks the converter screen end to end. For each converter title it opens a
 * UnitConverterActivity with that title, chooses the from and to units, types an input, clicks
 * convert and compares the output with a known value. The ExchangeServer rule starts the local
 * exchange-rate server before each test and stops it after it, so the Currency case has rates to
 * fetch. Every unit pick ends by idling the main looper, so selection callbacks have run before
 * the next step reads the screen.
 */
package com.wellelin.unitconverter

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.wellelin.unitconverter.Activities.UnitConverterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConverterTest {
    /**
     * JUnit reads rules only from public fields or getters, so the annotation has to sit on the
     * Kotlin property's getter.
     */
    @get:Rule
    val exchange = ExchangeServer()

    /** Opens the converter as its tile does. */
    private fun open(title: String): UnitConverterActivity =
        Robolectric.buildActivity(UnitConverterActivity::class.java, Intent().putExtra("TITLE", title)).setup().get()

    /** Picks a unit in a spinner, or in the currency picker that the currency field opens. */
    private fun pick(activity: UnitConverterActivity, field: View, unit: String) {
        if (field is Spinner) {
            // first throws if no item equals the unit text, which fails the test before any
            // selection is made.
            field.setSelection((0 until field.count).first { field.getItemAtPosition(it) == unit })
        } else {
            // The currency field is not a Spinner. Clicking it starts the picker activity, which
            // Robolectric only records and never runs.
            field.performClick()
            val picker = shadowOf(activity).nextStartedActivity
            // The picker's reply is handed back here as the picker itself returns it: RESULT_OK
            // with a CURRENCY extra, delivered to the activity's result callback.
            shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().putExtra("CURRENCY", unit))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun eachConverterConverts() {
        // Each row holds the title, the typed input, the from unit, the to unit and the expected
        // output. For example, 36 km/h ÷ 3.6 gives 10 m/s, and −40 °C × 9/5 + 32 gives −40 °F.
        val cases = listOf(
            listOf("Length", "1", "Mile", "Kilometer", 1.609344),
            listOf("Area", "1", "Hectare", "Acre", 2.47105),
            listOf("Volume", "2", "Liter", "Milliliter", 2000.0),
            listOf("Currency", "10", "USD $", "EUR €", 9.2),
            listOf("Time", "2", "Hours", "Minutes", 120.0),
            listOf("Speed", "36", "Kilometers per hour", "Meters per second", 10.0),
            listOf("Temperature", "-40", "Celsius", "Fahrenheit", -40.0),
            listOf("Density", "1", "Gram per cubic centimeter", "Pound per cubic foot", 62.42796),
            listOf("Energy", "1", "Kilocalories", "Joules", 4184.0),
            listOf("Angle", "180", "Degree", "Radian", Math.PI),
            listOf("Weight", "1", "Kilogram", "Gram", 1000.0),
            listOf("Fuel", "20", "Liters per 100 km", "Miles per gallon (US)", 11.76073),
            listOf("Storage", "1", "GB", "MB", 1000.0),
            listOf("DataTransfer", "1", "Mbps", "Kbps", 1000.0),
            listOf("Pressure", "760", "Torr", "kPa", 101.325),
            listOf("Frequency", "1", "GHz", "MHz", 1000.0)
        )
        // A List destructures through component1 to component5, so each row can have at most five
        // items. The items are typed Any, which is why they are cast below.
        for ((title, input, from, to, expected) in cases) {
            val activity = open(title as String)
            pick(activity, activity.findViewById(R.id.from_spinner), from as String)
            pick(activity, activity.findViewById(R.id.to_spinner), to as String)
            activity.findViewById<EditText>(R.id.input_edit).setText(input as String)
            activity.findViewById<TextView>(R.id.convert_button).performClick()
            val output = activity.findViewById<EditText>(R.id.output_edit)
            // The output can arrive later, since the currency conversion waits on an HTTP reply,
            // so the main looper is polled for up to 10 seconds.
            Host.idleUntil { output.text.isNotEmpty() }
            // The tolerance is relative: 1e-5 × |expected|. For 1000.0 it is 0.01; for 1.609344 it
            // is about 0.000016.
            assertEquals(title, expected as Double, output.text.toString().toDouble(), 1e-5 * Math.abs(expected))
            if (title == "Currency") {
                assertTrue(activity.findViewById<TextView>(R.id.lastupdate).text.startsWith("Last Updated"))
            }
        }
    }

    @Test
    fun recreationKeepsOneConverter() {
        // recreate destroys the activity and builds a new one, as on a configuration change.
        val activity = Robolectric.buildActivity(UnitConverterActivity::class.java, Intent().putExtra("TITLE", "Currency"))
            .setup().recreate().get()
        // A second fragment here would mean the converter fragment was added again on top of the
        // restored one.
        assertEquals(1, activity.supportFragmentManager.fragments.size)
        pick(activity, activity.findViewById(R.id.to_spinner), "EUR €")
        // In currency mode the to field is read as a TextView that shows the chosen currency.
        assertEquals("EUR €", activity.findViewById<TextView>(R.id.to_spinner).text.toString())
    }

    @Test
    fun typingTheOutputConvertsBack() {
        val activity = open("Length")
        pick(activity, activity.findViewById(R.id.to_spinner), "Centimeter")
        // Convert is not clicked: setting the output text alone must update the input, here from
        // 250 to 2.5.
        activity.findViewById<EditText>(R.id.output_edit).setText("250")
        assertEquals("2.5", activity.findViewById<EditText>(R.id.input_edit).text.toString())
    }
}
