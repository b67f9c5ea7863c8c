/*
 * Keeps a remember-me flag, email and password in the LOGIN preferences DataStore. Each value is
 * exposed as a Flow, with a default substituted when the key is unset.
 */
package com.renrora.app.utils

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class CredentialDataStore @Inject constructor(@ApplicationContext var context: Context) {
    companion object
    {
        val EMAIL1 = stringPreferencesKey("EMAIL1")
        val REMEMBER_ME = booleanPreferencesKey("REMEMBER_ME")
        val PASSWORD = stringPreferencesKey("PASSWORD")

    }

    /**
     * All three keys are written in one edit transaction, so readers never see the flag change
     * without its matching credentials.
     */
    suspend fun saveRememberMe(rememberMe: Boolean,password:String,email:String) {
        context.datastore1.edit {
            it[REMEMBER_ME] = rememberMe
            it[PASSWORD] = password
            it[EMAIL1] = email
        }
    }
    suspend fun clearData(){
        context.datastore1.edit {
            // Removes every key in the store, not only these three, so each getter then falls back
            // to its default.
            it.clear()
        }
    }

    fun isRememberMe(): Flow<Boolean> = context.datastore1.data.map {
            it[REMEMBER_ME]?: false
        }

    fun getPassword(): Flow<String> = context.datastore1.data.map {
        it[PASSWORD]?: ""
    }

    fun getUserSavedEmail(): Flow<String> = context.datastore1.data.map {
        it[EMAIL1]?: ""
    }

}
