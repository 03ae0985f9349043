/*
 * Checks the currency parts of the app. First, the picker activity: its list, its search, and the
 * result it returns. Then the converter's error handling: empty input, the rate server down, the
 * screen left in the middle of a request, and the device reporting no network. The ExchangeServer
 * rule sets exchangerate.url to a fresh local server before each test. That resets the property
 * even after a test has pointed it elsewhere.
 */
package com.wellelin.unitconverter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wellelin.unitconverter.Activities.CurrencyListActivity
import com.wellelin.unitconverter.Activities.UnitConverterActivity
import com.wellelin.unitconverter.Application.MyApplication
import com.wellelin.unitconverter.Fragments.CurrencyFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.net.InetAddress
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class CurrencyTest {
    @get:Rule
    val exchange = ExchangeServer()

    @Test
    fun pickerSearchesPicksAndGoesBack() {
        val picker = Robolectric.buildActivity(CurrencyListActivity::class.java).setup().get()
        val list = picker.findViewById<RecyclerView>(R.id.currency_list)
        // Before any search, the list shows every entry of currencySymbols.
        assertEquals(CurrencyFragment.currencySymbols.size, list.adapter!!.itemCount)
        picker.findViewById<EditText>(R.id.search_edittext).setText("eur")
        // The filtered list is applied through posted work, so the looper must idle before the
        // count is read. Here "eur" leaves exactly the one row "EUR €".
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, list.adapter!!.itemCount)
        list.getChildAt(0).findViewById<TextView>(R.id.textViewCurrencySymbol).performClick()
        // Picking a row returns RESULT_OK with the currency text in CURRENCY and finishes the
        // picker.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals("EUR €", shadowOf(picker).resultIntent.getStringExtra("CURRENCY"))
        assertTrue(picker.isFinishing)

        val other = Robolectric.buildActivity(CurrencyListActivity::class.java).setup().get()
        // Back finishes the picker without returning any result.
        other.findViewById<View>(R.id.backbtn).performClick()
        assertTrue(other.isFinishing)
    }

    private fun convert(amount: String): UnitConverterActivity = convertIn(amount).get()

    /**
     * The controller is returned so a caller can go on to drive the lifecycle, as errorPaths does
     * with pause, stop and destroy.
     */
    private fun convertIn(amount: String): ActivityController<UnitConverterActivity> {
        val controller = Robolectric.buildActivity(UnitConverterActivity::class.java, Intent().putExtra("TITLE", "Currency"))
            .setup()
        controller.get().findViewById<EditText>(R.id.input_edit).setText(amount)
        controller.get().findViewById<View>(R.id.convert_button).performClick()
        return controller
    }

    /**
     * This returns a function so the check can be polled. It gives null until a snackbar's text
     * view is in the activity's views.
     */
    private fun snackbarText(activity: Activity): () -> String? =
        { activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString() }

    @Test
    fun errorPaths() {
        // Empty input sets an error on the field.
        assertEquals("Please Enter Value", convert("").findViewById<EditText>(R.id.input_edit).error)

        // With the server stopped, the request fails with a "Failed" toast and a snackbar. Both
        // come asynchronously, so the test waits for both.
        exchange.server.stop(0)
        val serverDown = convert("10")
        Host.idleUntil { ShadowToast.getTextOfLatestToast() == "Failed" && snackbarText(serverDown)() != null }
        assertEquals("Failed", ShadowToast.getTextOfLatestToast())
        assertTrue(snackbarText(serverDown)()!!.isNotEmpty())

        // the request fails once the user has left the screen
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { hanging ->
            System.setProperty("exchangerate.url", "http://127.0.0.1:${hanging.localPort}/")
            convertIn("10").pause().stop().destroy()
        }
        // Waits until the app-wide dialogspinner reference is cleared after the activity has been
        // destroyed.
        Host.idleUntil { MyApplication.instance.dialogspinner == null }
        assertNull(MyApplication.instance.dialogspinner)

        val connectivity = serverDown.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Every network is marked disconnected through its Robolectric shadow.
        connectivity.allNetworkInfo.forEach { shadowOf(it).setConnectionStatus(NetworkInfo.State.DISCONNECTED) }
        val offline = convert("10")
        // The offline error needs no HTTP wait; idling the looper once is enough for the
        // error_internet snackbar to show.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(offline.getString(R.string.error_internet), snackbarText(offline)())
    }
}
