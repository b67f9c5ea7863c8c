/*
 * Collects small stateless helpers used by the screens: status bar styling, hiding the keyboard,
 * checking emails, reading a stream fully and formatting server timestamps. Each works only on its
 * arguments.
 */
package com.renrora.app.utils

import android.app.Activity
import android.content.Context
import android.util.Patterns
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.renrora.app.R
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import timber.log.Timber

/** A white status bar with dark icons. */
fun setStatusBarWhite(activity: Activity, context: Context) {
    val window = activity.window
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.statusBarColor = ContextCompat.getColor(context, R.color.white)
    WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
}

/** Hides the soft keyboard from whatever view of the activity has it. */
fun hideKeyboard(activity: Activity) {
    val manager =
        activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
    // With nothing focused, a new View is used so the call still gets a view; that view is
    // attached to no window.
    val view = activity.currentFocus ?: View(activity)
    manager.hideSoftInputFromWindow(view.windowToken, 0)
}

/** Whether this text has the form of an email address. */
fun String.isValidEmailId(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).matches()

/** Reads the stream to its end and closes it; null when it can't be read. */
fun InputStream.getBytes(): ByteArray? {
    return try {
        // use closes the stream whether readBytes succeeds or throws. Only an IOException becomes
        // null; other exceptions still propagate.
        use { it.readBytes() }
    } catch (e: IOException) {
        Timber.e(e, "stream not read")
        null
    }
}

/** A date such as "05 Mar 2024" from a time in seconds since the epoch (as the server sends). */
fun unixToDate(t: Long): String {
    // Seconds times 1000 gives the milliseconds Date expects, so t = 60 becomes 60000. The result
    // is shown in the device's time zone and locale.
    return SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(Date(t * 1000L))
}
