/*
 * Checks the update prompt that MainActivity shows from the forceupdateapi remote config value, a
 * JSON object. Each test writes a parameters file with Host.serveRemoteConfig, starts MainActivity
 * and idles the looper so the fetch's completion runs. It then reads the latest AlertDialog. The
 * @After method clears the property, so later tests in the same JVM find no parameters file and
 * their fetch fails.
 */
package com.wellelin.unitconverter

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import com.wellelin.snapquotes.picturequotes.craft.SharePreferene.SharePref
import com.wellelin.unitconverter.Activities.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class UpdatePromptTest {
    @After
    fun stopServing() {
        System.clearProperty("remoteconfig.parameters")
    }

    /** Starts the app with remote config serving this forceupdateapi; the app's versionCode is 1. */
    private fun start(forceUpdateApi: String): MainActivity {
        Host.serveRemoteConfig("supportemail=help@example.com\nforceupdateapi=$forceUpdateApi\n")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    /**
     * Builds the forceupdateapi JSON. status, app_version, force_update and update_required vary
     * between cases, and the URLs and message stay fixed.
     */
    private fun api(status: Boolean, appVersion: Int, forceUpdate: Int, updateRequired: Int) =
        """{"status":$status,"app_version":$appVersion,"force_update":$forceUpdate,"update_required":$updateRequired,""" +
            """"update_url":"https://example.com/update","privacy_policy":"https://example.com/privacy","message":"Please update"}"""

    @Test
    fun forcedUpdateCannotBeDismissed() {
        // Version 2 is above the installed versionCode 1, and force_update is 1. The dialog must
        // not be cancelable and has no negative button, and its positive button opens update_url.
        val main = start(api(true, 2, 1, 1))
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("Please update", shadowOf(dialog).message.toString())
        assertFalse(shadowOf(dialog).isCancelable)
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).visibility)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://example.com/update", shadowOf(main).nextStartedActivity.dataString)
        assertEquals("help@example.com", SharePref.getSharePrefStringValue("supportemail"))
        // privacy_policy is not among the served parameters, so this value comes from the JSON's
        // privacy_policy field.
        assertEquals("https://example.com/privacy", SharePref.getSharePrefStringValue("privacy_policy"))
    }

    @Test
    fun optionalUpdateOffersLater() {
        // With force_update 0 the same update is offered with a cancelable dialog and a Later
        // button that closes it.
        start(api(true, 2, 0, 1))
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertTrue(shadowOf(dialog).isCancelable)
        assertEquals("Later", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).text.toString())
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun noPromptOtherwise() {
        // each of these would prompt were its one difference ignored
        for (forceUpdateApi in listOf("not json", api(false, 2, 1, 1), api(true, 1, 1, 1), api(true, 2, 1, 0))) {
            start(forceUpdateApi)
            // The JSON is the failure message, so a failure names the case that prompted.
            assertNull(forceUpdateApi, ShadowAlertDialog.getLatestAlertDialog())
        }
    }
}
