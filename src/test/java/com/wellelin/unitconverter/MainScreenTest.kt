/*
 * Checks MainActivity. Each of the sixteen tiles must start UnitConverterActivity with its title,
 * and that converter must show the title and a fragment whose class name is the title plus
 * "Fragment". Starting the app must ask for the notification permission, and a pressed tile must
 * shrink and grow back before it opens. Robolectric records started intents instead of launching
 * them, so each converter is built from the intent its tile started.
 */
package com.wellelin.unitconverter

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.wellelin.unitconverter.Activities.MainActivity
import com.wellelin.unitconverter.Activities.UnitConverterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * Titles are the TITLE extras. DataTransfer has no space because the fragment class name is
     * the title plus "Fragment".
     */
    private val tiles = listOf(
        R.id.length to "Length", R.id.area to "Area", R.id.volume to "Volume", R.id.currency to "Currency",
        R.id.time to "Time", R.id.speed to "Speed", R.id.temperature to "Temperature", R.id.density to "Density",
        R.id.energy to "Energy", R.id.angle to "Angle", R.id.weight to "Weight", R.id.fuel to "Fuel",
        R.id.storage to "Storage", R.id.data_transfer to "DataTransfer", R.id.pressure to "Pressure",
        R.id.frequency to "Frequency"
    )

    private fun launch(): MainActivity {
        val context = RuntimeEnvironment.getApplication()
        // The app is started with the package manager's launch intent, so MainActivity gets the
        // same intent the home screen would give it.
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        return Robolectric.buildActivity(MainActivity::class.java, launcher).setup().get()
    }

    @Test
    fun eachTileOpensItsConverterAndBackClosesIt() {
        val main = launch()
        for ((id, title) in tiles) {
            main.findViewById<View>(id).performClick()
            // nextStartedActivity takes the intent off the queue, so each pass reads the intent
            // its own click started.
            val intent = shadowOf(main).nextStartedActivity
            assertEquals(UnitConverterActivity::class.java.name, intent.component!!.className)
            val converter = Robolectric.buildActivity(UnitConverterActivity::class.java, intent).setup().get()
            assertEquals(title, converter.findViewById<TextView>(R.id.title).text.toString())
            val fragment = converter.supportFragmentManager.findFragmentById(R.id.fragment_convert)!!
            assertEquals(title + "Fragment", fragment.javaClass.simpleName)
            converter.findViewById<View>(R.id.backbtn).performClick()
            // The title is the failure message, so a failure names the tile whose back button did
            // not finish the converter.
            assertTrue(title, converter.isFinishing)
        }
    }

    @Test
    fun startAsksForNotifications() {
        // lastRequestedPermission holds the most recent permission request MainActivity made while
        // starting.
        val request = shadowOf(launch()).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(Manifest.permission.POST_NOTIFICATIONS))
    }

    @Test
    fun pressedTileBouncesAndStillOpens() {
        val main = launch()
        val tile = main.findViewById<View>(R.id.temperature)
        val time = SystemClock.uptimeMillis()
        tile.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        // idleFor advances the main looper's clock by 500 ms, so the press animation has ended and
        // the tile sits at 0.9 scale.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(0.9f, tile.scaleX, 0.001f)
        assertEquals(0.9f, tile.scaleY, 0.001f)

        // The up event comes 50 ms after the down. The click fires on it, and after another 500 ms
        // the scale is back at 1.
        tile.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(1f, tile.scaleX, 0.001f)
        assertEquals(1f, tile.scaleY, 0.001f)
        val intent: Intent = shadowOf(main).nextStartedActivity
        assertEquals("Temperature", intent.getStringExtra("TITLE"))
    }
}
