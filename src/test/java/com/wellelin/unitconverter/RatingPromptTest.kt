/*
 * Checks when the rating dialog appears and what each answer does, through two SharePref keys.
 * "aavsd" holds the time in ms at which the prompt next becomes due, and "xxxio" holds whether the
 * user has rated. start builds MainActivity and advances the looper two seconds so delayed work
 * runs. It then clears the intents started so far, so later checks see only what the dialog
 * starts.
 */
package com.wellelin.unitconverter

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.RatingBar
import com.wellelin.snapquotes.picturequotes.craft.SharePreferene.SharePref
import com.wellelin.unitconverter.Activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RatingPromptTest {
    /**
     * Milliseconds in one hour.
     */
    private val hour = 3_600_000L

    private fun start(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        shadowOf(main).clearNextStartedActivities()
        return main
    }

    private fun startWhenDue(): Pair<MainActivity, Dialog> {
        // A due time one second in the past makes the prompt due on this start.
        SharePref.savesharePrefLongValue("aavsd", System.currentTimeMillis() - 1000)
        val main = start()
        // getLatestDialog gives null when no dialog has been shown.
        return main to ShadowDialog.getLatestDialog()
    }

    @Test
    fun showsOnceDueAndUntilRated() {
        val firstStart = System.currentTimeMillis()
        start()
        assertNull(ShadowDialog.getLatestDialog())
        // On the first start no due time is stored, so the app stores now + 48 hours. The 5000 ms
        // tolerance covers the time that passes between reading firstStart and the store.
        assertEquals((firstStart + 48 * hour).toDouble(), SharePref.getSharePrefLongValue("aavsd").toDouble(), 5000.0)

        // Once the rated flag is set, a due prompt no longer shows; cleared again, it shows.
        SharePref.savesharePrefBooleanValue("xxxio", true)
        assertNull(startWhenDue().second)
        SharePref.savesharePrefBooleanValue("xxxio", false)
        assertTrue(startWhenDue().second.isShowing)
    }

    @Test
    fun ratingOpensTheStoreOrThanks() {
        val (high, highDialog) = startWhenDue()
        // Setting the rating calls the bar's listener as a user's touch would.
        highDialog.findViewById<RatingBar>(R.id.ratingbar).rating = 5f
        assertFalse(highDialog.isShowing)
        assertEquals("market://details?id=com.wellelin.unitconverter", shadowOf(high).nextStartedActivity.dataString)
        assertTrue(SharePref.getSharePrefBooleanValue("xxxio", false))

        SharePref.savesharePrefBooleanValue("xxxio", false)
        val (low, lowDialog) = startWhenDue()
        // Two stars open no store page; the app only thanks the user, and the rated flag is still
        // set.
        lowDialog.findViewById<RatingBar>(R.id.ratingbar).rating = 2f
        assertFalse(lowDialog.isShowing)
        assertNull(shadowOf(low).nextStartedActivity)
        assertEquals("Thanks for rate us!", ShadowToast.getTextOfLatestToast())
        assertTrue(SharePref.getSharePrefBooleanValue("xxxio", false))
    }

    @Test
    fun remindLaterAndNotNowPostpone() {
        // Remind later postpones by 12 hours and not now by 36. For example, 12 × 3,600,000 gives
        // now + 43,200,000 ms.
        for ((button, hours) in listOf(R.id.remindmelater to 12, R.id.notnowbtn to 36)) {
            val dialog = startWhenDue().second
            val now = System.currentTimeMillis()
            dialog.findViewById<View>(button).performClick()
            assertFalse(dialog.isShowing)
            assertEquals((now + hours * hour).toDouble(), SharePref.getSharePrefLongValue("aavsd").toDouble(), 5000.0)
        }
    }
}
