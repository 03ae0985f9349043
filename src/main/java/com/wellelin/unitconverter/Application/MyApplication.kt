/*
 * Starts the shared-preference helper with the application context and exposes the running
 * Application through instance, so other code can use its helpers. startDialog and stopDialog
 * share dialogspinner, which holds at most one full-screen loading dialog at a time. The remaining
 * helpers cover a themed snackbar, a network check, a package lookup and logging controlled by
 * ISDEBUG.
 */
package com.wellelin.unitconverter.Application

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.util.Log
import android.view.View
import android.view.WindowManager.LayoutParams
import android.widget.TextView
import com.github.ybq.android.spinkit.SpinKitView
import com.github.ybq.android.spinkit.sprite.Sprite
import com.github.ybq.android.spinkit.style.FadingCircle
import com.google.android.material.snackbar.Snackbar
import com.wellelin.snapquotes.picturequotes.craft.SharePreferene.SharePref
import com.wellelin.unitconverter.R

class MyApplication : Application() {
    companion object {
        /**
         * Set once in onCreate, after SharePref is initialised, so code run during that
         * initialisation cannot read it yet.
         */
        lateinit var instance: MyApplication
            private set
    }

    override fun onCreate() {
        super.onCreate()
        SharePref.getInstance()?.InitializeSharePref(this)
        instance = this
    }

    var dialogspinner: Dialog? = null
    private var snackbar: Snackbar? = null
    /**
     * Fixed at true, so all three log helpers always write.
     */
    val ISDEBUG: Boolean = true
    fun stopDialog() {
        if (dialogspinner != null) {
            dialogspinner!!.dismiss()
            dialogspinner = null
        }
    }

    /**
     * Returns true as soon as any network reports CONNECTED, and false when none does or the list
     * is empty.
     */
    fun IsInternetAvailable(): Boolean {
        val cm =
            applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        for (ni in cm.allNetworkInfo) if (ni.state === NetworkInfo.State.CONNECTED) return true
        return false
    }

    fun startDialog(context: Context?) {
        try {
            // The context must be an Activity; any other context fails the cast and the exception
            // is caught below, so no dialog appears. A finishing activity is skipped too.
            if (context != null && !(context as Activity).isFinishing) {
                // Dismissing the old dialog first keeps only one spinner on screen when
                // startDialog is called twice.
                if (dialogspinner != null) dialogspinner!!.dismiss()
                dialogspinner = Dialog(context, R.style.startdialog)
                dialogspinner!!.setContentView(R.layout.dialog_loading)
                val spinKit = dialogspinner!!.findViewById<SpinKitView>(R.id.spin_kit)
                val fadingCircle: Sprite = FadingCircle()
                fadingCircle.color = context.resources.getColor(R.color.app_theme_one)
                spinKit.indeterminateDrawable = fadingCircle
                // Width and height are both set to MATCH_PARENT so the dialog covers the whole
                // window.
                dialogspinner!!.window!!.attributes.width = LayoutParams.MATCH_PARENT
                dialogspinner!!.window!!.attributes.height = LayoutParams.MATCH_PARENT
                // Not cancelable, so the back key leaves it up; only stopDialog or another
                // startDialog removes it.
                dialogspinner!!.setCancelable(false)
                dialogspinner!!.show()
            }
        } catch (_e: Exception) {
        }
    }

    /**
     * Each call builds a new snackbar with the theme colour as background and centred white text,
     * and keeps it in the snackbar field.
     */
    fun showSnackbar(context: Context, parent: View, msg: String) {
        snackbar = Snackbar.make(parent, msg, Snackbar.LENGTH_LONG)
        snackbar!!.view.setBackgroundColor(context.resources.getColor(R.color.app_theme_one))
        val snackbarView = snackbar!!.view
        val textView =
            snackbarView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
        textView.setTextColor(Color.WHITE)
        snackbar!!.show()
    }

    /**
     * Returns true only when getPackageInfo succeeds. A null name throws at the !!, and that
     * exception is not caught here.
     */
    fun isPackageInstalled(packageName: String?, packageManager: PackageManager): Boolean {
        return try {
            packageManager.getPackageInfo(packageName!!, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * A null message is dropped, and the tag gets an "API:" prefix, so "Main" is logged as
     * "API:Main".
     */
    fun PrintLogInfo(activityname: String, message: String?) {
        if (message == null) return
        if (ISDEBUG) {
            Log.i("API:" + activityname, message)
        }
    }

    /**
     * A null message is logged as the text "null" through toString().
     */
    fun PrintLogWarning(activityname: String, message: String?) {
        if (ISDEBUG) {
            Log.w(activityname, message.toString())
        }
    }

    fun PrintLogError(activityname: String, message: String?) {
        if (ISDEBUG) {
            Log.e(activityname, message.toString())
        }
    }
}
