/*
 * Checks the buttons of SettingsActivity, which is opened from MainActivity's options button. Each
 * button's started intent is inspected. Share starts a chooser around ACTION_SEND with the share
 * message and the store link. Rate opens the market page, and privacy opens the URL stored in
 * SharePref. Bug report starts a chooser around a mailto intent with the support address and the
 * feedback subject. Back finishes the activity.
 */
package com.wellelin.unitconverter

import android.content.Intent
import android.view.View
import com.wellelin.snapquotes.picturequotes.craft.SharePreferene.SharePref
import com.wellelin.unitconverter.Activities.MainActivity
import com.wellelin.unitconverter.Activities.SettingsActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @Test
    fun eachButtonStartsItsIntent() {
        // as MainActivity stores them from remote config
        SharePref.savesharePrefStringValue("privacy_policy", "https://example.com/privacy")
        SharePref.savesharePrefStringValue("supportemail", "help@example.com")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // MainActivity may start intents while it starts up. Clearing them here makes the next
        // intent read the one the options button starts.
        shadowOf(main).clearNextStartedActivities()
        main.findViewById<View>(R.id.optionbtn).performClick()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(main).nextStartedActivity)
            .setup().get()
        // Clicks the view and takes off the queue the intent that click started.
        val click = { id: Int ->
            settings.findViewById<View>(id).performClick()
            shadowOf(settings).nextStartedActivity
        }

        // The share intent is wrapped in a chooser and read back from its EXTRA_INTENT.
        val share = click(R.id.share).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals(
            settings.getString(R.string.share_msg) + " https://play.google.com/store/apps/details?id=com.wellelin.unitconverter",
            share.getStringExtra(Intent.EXTRA_TEXT)
        )
        assertEquals("market://details?id=com.wellelin.unitconverter", click(R.id.rate_us).dataString)
        assertEquals("https://example.com/privacy", click(R.id.privacybtn).dataString)

        val bugReport = click(R.id.bugreportbtn)
        // The bug report chooser carries its title as a CharSequence extra.
        assertEquals(settings.getString(R.string.send_bug_report_via), bugReport.getCharSequenceExtra(Intent.EXTRA_TITLE))
        val email = bugReport.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The mailto URI carries no address; the recipient goes in EXTRA_EMAIL as a string array.
        assertEquals("mailto:", email.dataString)
        assertArrayEquals(arrayOf("help@example.com"), email.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals(settings.getString(R.string.feedback), email.getStringExtra(Intent.EXTRA_SUBJECT))

        settings.findViewById<View>(R.id.backbtn).performClick()
        assertTrue(settings.isFinishing)
    }
}
