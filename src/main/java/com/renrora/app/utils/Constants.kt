/*
 * Holds string keys and settings shared across screens, the current subscription id, and one
 * app-wide progress dialog. showProgressDialog and hidePbLoader work as a pair over two fields:
 * the dialog and the context it was built for. Showing records both, and hiding clears both before
 * dismissing, so at most one progress dialog is tracked at a time. The dialog cannot be cancelled
 * by the user, so every screen that shows it must later call hidePbLoader.
 */
package com.renrora.app.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.Window
import com.renrora.app.databinding.PbCustomBinding
import timber.log.Timber

/**
 * App-wide keys and settings, the shared progress dialog, and logout.
 */
object Constants {

    /** Bundle key of the address a web view screen opens. */
    const val WEB_LINK = "web_link"

    /** Bundle key naming the screen a destination was opened from. */
    const val FROM = "from"

    /** Bundle key of a conversation's title. */
    const val TITLE = "title"

    /** Text-to-speech pitch used with the male voice. */
    const val pitchRate: Float = 0.6f

    /**
     * Product id of the active subscription ("" when none), so the same plan isn't bought twice.
     * Kotlin callers both assign it and call setSubscriptionId(); the function is renamed on the
     * JVM so that it does not clash with the property's own setter.
     */
    var subscriptionId: String = ""

    @JvmName("updateSubscriptionId")
    fun setSubscriptionId(id: String) {
        subscriptionId = id
    }

    /**
     * Both fields are set together after show and cleared together on hide or failure, so
     * progressContext is non-null exactly when progressDialog is.
     */
    private var progressDialog: Dialog? = null
    private var progressContext: Context? = null

    /**
     * Shows the one shared, non-cancellable progress dialog (layout pb_custom). A call while it
     * is already showing for the same context does nothing; for another context the old one is
     * closed first, so dialogs never stack.
     */
    fun showProgressDialog(context: Context) {
        val current = progressDialog
        if (current != null && current.isShowing) {
            // This is an identity check: when the same activity asks again, for example for two
            // loads in a row, the dialog already up is kept.
            if (progressContext === context) return
            hidePbLoader()
        }
        // This check comes after the old dialog is closed, so a call with a dead activity still
        // removes a dialog left showing for another context.
        if (context is Activity && (context.isFinishing || context.isDestroyed)) return
        try {
            val binding = PbCustomBinding.inflate(LayoutInflater.from(context))
            val dialog = Dialog(context)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(binding.root)
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.show()
            progressDialog = dialog
            progressContext = context
        } catch (e: Exception) {
            // A window that can no longer be shown (its activity is gone) is not an error here.
            Timber.e(e, "progress dialog not shown")
            progressDialog = null
            progressContext = null
        }
    }

    /** Closes the shared progress dialog; does nothing when none is showing. */
    fun hidePbLoader() {
        val dialog = progressDialog
        // The fields are cleared before dismiss, so even a failing dismiss leaves no stale dialog
        // for the next call to skip or close.
        progressDialog = null
        progressContext = null
        if (dialog != null && dialog.isShowing) {
            try {
                dialog.dismiss()
            } catch (e: Exception) {
                // Its window was already removed with its activity.
                Timber.e(e, "progress dialog not dismissed")
            }
        }
    }
}
