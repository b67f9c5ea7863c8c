/*
 * Gathers the small dialog and toast helpers the screens share. showAlert and showLogoutAlert
 * first check that an activity is still alive, because showing a window for a finishing activity
 * fails, and then build an AlertDialog on it. showToast only posts a short toast. The logout alert
 * differs in one way: its OK button also resets navigation to the welcome screen.
 */
package com.renrora.app.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.widget.Toast
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.renrora.app.R

/*
 * Each helper comes in the two forms the screens call: an extension and a plain function taking
 * the receiver first. Both would have the same JVM signature, so the plain forms carry @JvmName.
 */

/** A simple message dialog with an OK button. Nothing is shown once the activity is going away. */
fun Activity.showAlert(msg: String) {
    if (isFinishing || isDestroyed) return
    AlertDialog.Builder(this)
        .setMessage(msg)
        .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
        .show()
}

@JvmName("showAlertIn")
fun showAlert(activity: Activity, msg: String) {
    activity.showAlert(msg)
}

/** A short toast. */
fun Context.showToast(msg: String) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}

@JvmName("showToastIn")
fun showToast(ctx: Context, msg: String) {
    ctx.showToast(msg)
}

/**
 * Tells the user the session is no longer valid. The dialog can't be cancelled; OK opens the
 * welcome screen with the back stack cleared. The callers have already started clearing the
 * stored user data.
 */
fun Context.showLogoutAlert(msg: String, navController: NavController) {
    // Only an Activity can be checked for finishing; any other context goes straight to the
    // builder.
    if (this is Activity && (isFinishing || isDestroyed)) return
    AlertDialog.Builder(this)
        .setMessage(msg)
        .setCancelable(false)
        .setPositiveButton(android.R.string.ok) { dialog, _ ->
            dialog.dismiss()
            // Popping up to and including nav_graph itself removes every screen, so Back from the
            // welcome screen cannot return to a signed-in screen.
            val options = NavOptions.Builder()
                .setPopUpTo(R.id.nav_graph, true)
                .build()
            navController.navigate(R.id.welcomeFragment, null, options)
        }
        .show()
}

@JvmName("showLogoutAlertIn")
fun showLogoutAlert(ctx: Context, msg: String, navController: NavController) {
    ctx.showLogoutAlert(msg, navController)
}
