package com.wellelin.unitconverter

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import exchangerate.ExchangeRateServer
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import java.io.File

/** What the tests set up around the app: the stand-ins' settings and the main looper. */
object Host {
    /** Makes the remote config stand-in serve these parameters. */
    fun serveRemoteConfig(parameters: String) {
        val file = File.createTempFile("remoteconfig", ".properties")
        file.deleteOnExit()
        file.writeText(parameters)
        System.setProperty("remoteconfig.parameters", file.path)
    }

    /**
     * Polls every 10 ms for at most ten seconds and never fails itself; the caller's assertions
     * catch a timeout.
     */
    fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** Runs the exchange-rate stand-in around each test and points the app at it, with Retrofit as on a device. */
class ExchangeServer : ExternalResource() {
    lateinit var server: HttpServer

    override fun before() {
        // Retrofit picks its Android platform, with callbacks on the main looper, only for a
        // Dalvik VM; it checks once, so this must come before its first use.
        System.setProperty("java.vm.name", "Dalvik")
        server = ExchangeRateServer.start()
        System.setProperty("exchangerate.url", "http://127.0.0.1:${server.address.port}/")
    }

    override fun after() {
        server.stop(0)
    }
}
