/*
 * Stores the device token given at construction under DEVICE_TOKEN in mutable preferences,
 * replacing any earlier value.
 */
package com.renrora.app.utils

import androidx.datastore.preferences.core.MutablePreferences

internal class DeviceTokenSaver(private val deviceToken: String) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[UserDataStore.DEVICE_TOKEN] = deviceToken
    }
}
