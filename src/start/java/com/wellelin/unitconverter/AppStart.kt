package com.wellelin.unitconverter

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import com.wellelin.unitconverter.Activities.MainActivity
import exchangerate.ExchangeRateServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The start: Robolectric hosts the app here. Sets up the stand-ins from stubs/ (the remote config
 * parameters file stubs/remoteconfig.properties and the exchange-rate server on 127.0.0.1), starts the
 * launcher activity and prints what the main screen holds.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        // Retrofit delivers its callbacks on the main looper, as on a device, once it sees Dalvik
        System.setProperty("java.vm.name", "Dalvik")
        System.setProperty("remoteconfig.parameters", File("stubs/remoteconfig.properties").absolutePath)
        val server = ExchangeRateServer.start()
        System.setProperty("exchangerate.url", "http://127.0.0.1:${server.address.port}/")

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val tiles = activity.findViewById<TextView>(R.id.length).parent as ViewGroup
        println("${activity.getString(R.string.app_name)}: ${activity.javaClass.simpleName} shows")
        for (i in 0 until tiles.childCount) {
            println("  [${(tiles.getChildAt(i) as TextView).text}]")
        }
        server.stop(0)
    }
}
