/*
 * Sets only the premium flag on a preferences object being edited.
 */
package com.renrora.app.utils

import androidx.datastore.preferences.core.MutablePreferences

suspend fun savePremiumUserPreferences(
    preferences: MutablePreferences,
    isPremium: Boolean
) {
    preferences[UserDataStore.ISPREMIUM] = isPremium
}
