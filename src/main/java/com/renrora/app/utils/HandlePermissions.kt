/*
 * Checks whether every requested runtime permission is granted, returning false at the first one
 * that is not.
 */
package com.renrora.app.utils

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat

object HandlePermissions {
    fun hasPermissions(context: Context?, vararg permissions: String): Boolean {
        // With a null context no check runs and the result is true; an empty permission list also
        // yields true.
        if (context != null) {
            for (permission in permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }
        }
        return true
    }
}
