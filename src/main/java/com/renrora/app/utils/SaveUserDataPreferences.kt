/*
 * Copies a full set of account values into a MutablePreferences under UserDataStore's keys, for
 * use inside a DataStore edit block whose transaction commits them together. It sets the same ten
 * keys as UserDataStore.saveUserData, so either path leaves the same stored data.
 */
package com.renrora.app.utils

import androidx.datastore.preferences.core.MutablePreferences

suspend fun saveUserDataPreferences(
    preferences: MutablePreferences,
    userName: String,
    email: String,
    userID: String,
    authToken: String,
    isLogin: Boolean,
    profilePic: String,
    onBoard: Int,
    voiceType: String,
    login_type: String,
    isPremium: Boolean
) {
    preferences[UserDataStore.USERNAME] = userName
    preferences[UserDataStore.EMAIL] = email
    preferences[UserDataStore.USERID] = userID
    preferences[UserDataStore.AUTH_TOKEN] = authToken
    preferences[UserDataStore.ISLOGIN] = isLogin
    preferences[UserDataStore.PROFILE_PIC] = profilePic
    preferences[UserDataStore.IS_ONBOARD] = onBoard
    preferences[UserDataStore.VOICE_TYPE] = voiceType
    preferences[UserDataStore.LOGIN_TYPE] = login_type
    preferences[UserDataStore.ISPREMIUM] = isPremium
}
