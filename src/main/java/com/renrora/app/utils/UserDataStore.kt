/*
 * Keeps the user's account, onboarding, premium, OTP and device-token values in one Preferences
 * DataStore and exposes them as Flows. Writers go through edit, which applies each save as one
 * transaction. Readers map the shared data flow to a single key and substitute a default when that
 * key is absent. Each Flow emits the current value when collected and again after every edit, so
 * collectors see updates without polling. clearData wipes every key at once, after which every
 * reader falls back to its default.
 */
package com.renrora.app.utils

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

const val DataStore_NAME = "RenroRa"

/**
 * This top-level delegate gives the whole process one DataStore for this name, and every method
 * below reads and writes through that single instance.
 */
val Context.datastore: DataStore<Preferences> by preferencesDataStore(name = DataStore_NAME)

/**
 * Hilt supplies the application context, so the store is not tied to an activity's lifetime.
 */
class UserDataStore @Inject constructor(@ApplicationContext var context: Context) {

    /**
     * The property forms that the screens collect, with the defaults they need: "" for an unset
     * purpose or level (so "nothing chosen" shows), "1" for an unset voice type.
     */
    @get:JvmName("authTokenFlow") val authToken: Flow<String>
        get() = context.datastore.data.map { prefs -> prefs[AUTH_TOKEN] ?: "" }
    // The JvmName annotations rename these getters because their default JVM names, such as
    // getLevel or isOnBoard, would clash with the functions of the same name further down.
    @get:JvmName("userIdFlow") val userId: Flow<String> get() = UserIdFlow(context.datastore.data)
    @get:JvmName("levelFlow") val level: Flow<String> get() = LevelFlow(context.datastore.data)
    @get:JvmName("purposeFlow") val purpose: Flow<String> get() = PurposeFlow(context.datastore.data)
    // Reads the same key with the same default as getGoal, just as lastOnBoardScreen matches
    // getLastOnBoardScreen.
    @get:JvmName("goalFlow") val goal: Flow<String>
        get() = context.datastore.data.map { prefs -> prefs[GOAL] ?: "" }
    @get:JvmName("lastOnBoardScreenFlow") val lastOnBoardScreen: Flow<String>
        get() = context.datastore.data.map { prefs -> prefs[SCREEN] ?: "0" }
    @get:JvmName("premiumStatusFlow") val premiumStatus: Flow<Boolean> get() = PremiumStatusFlow(context.datastore.data)
    @get:JvmName("voiceTypeFlow") val voiceType: Flow<String> get() = VoiceTypeFlow(context.datastore.data)
    @get:JvmName("userNameFlow") val userName: Flow<String> get() = UserNameFlow(context.datastore.data)
    @get:JvmName("profilePicFlow") val profilePic: Flow<String> get() = ProfilePicFlow(context.datastore.data)
    @get:JvmName("loginTypeFlow") val loginType: Flow<String> get() = LoginTypeFlow(context.datastore.data)
    @get:JvmName("isOnBoardFlow") val isOnBoard: Flow<Int> get() = OnBoardFlow(context.datastore.data)

    // Kept under its own key outside saveUserData, so OTP status survives a user-data save but not
    // clearData.
    suspend fun saveOTPStatus(isOTPDone: Boolean) {
        context.datastore.edit { prefs ->
            prefs[IS_OTP_VERIFIED] = isOTPDone
        }
    }

    // Reports false until saveOTPStatus has stored a value, including after clearData.
    fun isOtpDone(): Flow<Boolean> {
        return context.datastore.data
            .map { prefs -> prefs[IS_OTP_VERIFIED] ?: false }
    }

    // All ten keys are written in one edit, so a collector never sees a new user ID paired with an
    // old auth token.
    suspend fun saveUserData(userName: String, email: String, userID: String, authToken: String, login: Boolean,
                             profilePic: String, onBoard: Int, voiceType: String, login_type: String, isPremium: Boolean) {
        context.datastore.edit { prefs ->
            prefs[USERNAME] = userName
            prefs[EMAIL] = email
            prefs[USERID] = userID
            prefs[AUTH_TOKEN] = authToken
            prefs[ISPREMIUM] = isPremium
            prefs[PROFILE_PIC] = profilePic
            prefs[IS_ONBOARD] = onBoard
            prefs[VOICE_TYPE] = voiceType
            prefs[LOGIN_TYPE] = login_type
            prefs[ISLOGIN] = login
        }
    }

    // Touches only ISPREMIUM, so the other user fields keep their values.
    suspend fun savePremiumUser(isPremium: Boolean) {
        context.datastore.edit { prefs ->
            prefs[ISPREMIUM] = isPremium
        }
    }

    fun getPremiumStatus(): Flow<Boolean> {
        return context.datastore.data
            .map { prefs -> prefs[ISPREMIUM] ?: false }
    }

    // Writes all four onboarding keys together, and getLastOnBoardScreen reads SCREEN back with
    // "0" as its default.
    suspend fun saveOnBoard(purpose: String, level: String, goal: String, screen: String) {
        context.datastore.edit { prefs ->
            prefs[PURPOSE] = purpose
            prefs[LEVEL] = level
            prefs[GOAL] = goal
            prefs[SCREEN] = screen
        }
    }

    // Defaults to "0" when unset, as getLevel does, while getGoal defaults to "".
    fun getPurpose(): Flow<String> {
        return context.datastore.data
            .map { prefs -> prefs[PURPOSE] ?: "0" }
    }

    fun getLevel(): Flow<String> {
        return context.datastore.data
            .map { prefs -> prefs[LEVEL] ?: "0" }
    }

    fun getGoal(): Flow<String> {
        return context.datastore.data
            .map { prefs -> prefs[GOAL] ?: "" }
    }

    fun getUserId(): Flow<String> {
        return context.datastore.data
            .map { prefs -> prefs[USERID] ?: "" }
    }

    // A null token is stored as an empty string, so the key is present after every call.
    suspend fun saveDeviceToken(deviceToken: String?) {
        context.datastore.edit { prefs ->
            prefs[DEVICE_TOKEN] = deviceToken ?: ""
        }
    }

    // Removes every key, including OTP status and device token; afterwards isLogin emits false,
    // isOnBoard emits 0 and getVoiceType emits "New York Accent".
    suspend fun clearData() {
        context.datastore.edit { prefs ->
            prefs.clear()
        }
    }

    fun isLogin(): Flow<Boolean> {
        return context.datastore.data
            .map { prefs -> prefs[ISLOGIN] ?: false }
    }

    // Returns an Int rather than a Boolean, and 0 when saveUserData has never run.
    fun isOnBoard(): Flow<Int> {
        return context.datastore.data
            .map { prefs -> prefs[IS_ONBOARD] ?: 0 }
    }

    fun getLastOnBoardScreen(): Flow<String> {
        return context.datastore.data
            .map { prefs -> prefs[SCREEN] ?: "0" }
    }

    // An unset voice type falls back to "New York Accent".
    fun getVoiceType(): Flow<String> {
        return context.datastore.data
            .map { prefs -> prefs[VOICE_TYPE] ?: "New York Accent" }
    }

    fun getLoginType(): Flow<String> {
        return context.datastore.data
            .map { prefs -> prefs[LOGIN_TYPE] ?: "" }
    }

    fun getUserName(): Flow<String> {
        return context.datastore.data
            .map { prefs -> prefs[USERNAME] ?: "" }
    }

    fun getProfilePic(): Flow<String> {
        return context.datastore.data
            .map { prefs -> prefs[PROFILE_PIC] ?: "" }
    }

    // Uses the same key and default as the authToken property.
    fun getAuthToken(): Flow<String> {
        return context.datastore.data
            .map { prefs -> prefs[AUTH_TOKEN] ?: "" }
    }

    // Values are stored under these name strings, so renaming one leaves data saved under the old
    // name unreachable.
    companion object {
        val USERNAME = stringPreferencesKey("USERNAME")
        val EMAIL = stringPreferencesKey("EMAIL")
        val USERID = stringPreferencesKey("USERID")
        val AUTH_TOKEN = stringPreferencesKey("AUTH_TOKEN")
        val DEVICE_TOKEN = stringPreferencesKey("DEVICE_TOKEN")
        val PROFILE_PIC = stringPreferencesKey("PROFILE_PIC")
        val LOGIN_TYPE = stringPreferencesKey("LOGIN_TYPE")
        val VOICE_TYPE = stringPreferencesKey("voice_type")
        val ISLOGIN = booleanPreferencesKey("ISLOGIN")
        val SCREEN = stringPreferencesKey("screen")
        val GOAL = stringPreferencesKey("goal")
        val LEVEL = stringPreferencesKey("level")
        val PURPOSE = stringPreferencesKey("purpose")
        val ISPREMIUM = booleanPreferencesKey("isPremium")
        val IS_ONBOARD = intPreferencesKey("is_onboard")
        val IS_OTP_VERIFIED = booleanPreferencesKey("is_otp_verified")
    }
}
