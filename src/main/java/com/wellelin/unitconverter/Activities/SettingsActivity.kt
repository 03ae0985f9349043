/*
 * Settings screen whose buttons go back, share the app's store link, open the store listing, open
 * a privacy policy address and start a bug-report email. The two looked-up values come from
 * SharePref under the keys shown.
 */
package com.wellelin.unitconverter.Activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.wellelin.snapquotes.picturequotes.craft.SharePreferene.SharePref
import com.wellelin.unitconverter.R

class SettingsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        findViewById<View>(R.id.backbtn).setOnClickListener {
            onBackPressed()
        }
        findViewById<View>(R.id.share).setOnClickListener {
            // The shared text is the share_msg string followed by a store link built from this
            // app's package name.
            val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(
                Intent.EXTRA_TEXT,
                getString(R.string.share_msg) + " https://play.google.com/store/apps/details?id=$packageName"
            )
            startActivity(Intent.createChooser(share, getString(R.string.app_name)))
        }
        findViewById<View>(R.id.rate_us).setOnClickListener {
            // If no installed app handles the market scheme, OpenUri leaves the tap without
            // effect.
            OpenUri("market://details?id=$packageName")
        }
        findViewById<View>(R.id.privacybtn).setOnClickListener {
            OpenUri(SharePref.getSharePrefStringValue("privacy_policy"))
        }
        findViewById<View>(R.id.bugreportbtn).setOnClickListener {
            // ACTION_SENDTO with a mailto URI limits the chooser to email apps, and the recipient
            // goes in as an array, as EXTRA_EMAIL expects.
            val email = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_EMAIL, arrayOf(SharePref.getSharePrefStringValue("supportemail")))
                .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback))
            startActivity(Intent.createChooser(email, getString(R.string.send_bug_report_via)))
        }
    }

    /**
     * Opens the URI in whatever app handles it; when none does, ActivityNotFoundException is
     * caught and nothing happens.
     */
    private fun OpenUri(uri: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
        } catch (e: ActivityNotFoundException) {
        }
    }
}
