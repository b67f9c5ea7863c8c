/*
 * Writes the OTP flag given at construction under IS_OTP_VERIFIED, the key that OtpDoneCollector
 * later reads back.
 */
package com.renrora.app.utils

import androidx.datastore.preferences.core.MutablePreferences

internal class OtpStatusSaver(private val isOtpDone: Boolean) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[UserDataStore.IS_OTP_VERIFIED] = isOtpDone
    }
}
