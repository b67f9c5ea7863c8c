/*
 * Sets the four onboarding keys on a MutablePreferences, for callers already inside a DataStore
 * edit that commits them.
 */
package com.renrora.app.utils

import androidx.datastore.preferences.core.MutablePreferences

suspend fun saveOnBoardPreferences(
    preferences: MutablePreferences,
    purpose: String,
    level: String,
    goal: String,
    screen: String
) {
    preferences[UserDataStore.PURPOSE] = purpose
    preferences[UserDataStore.LEVEL] = level
    preferences[UserDataStore.GOAL] = goal
    preferences[UserDataStore.SCREEN] = screen
}
