/*
 * Reads and writes the remember-me choice, the saved email and the password through the datastore1
 * store. Each call blocks the calling thread until its operation finishes, so the login screens
 * get plain return values. Each write edits a single key. Each read builds a CredentialDataStore
 * and takes the first value of its flow.
 */
@file:Suppress("UNUSED_PARAMETER")

package com.renrora.app.utils

import android.app.Activity
import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/*
 * Synchronous "remember me" helpers for the login and change-password screens. The values live in
 * CredentialDataStore's DataStore ("LOGIN": EMAIL1, REMEMBER_ME, PASSWORD); each call waits for
 * its read or write. The activity parameter is part of the callers' form and is not needed.
 */

fun saveEmail(context: Context, activity: Activity, email: String) {
    runBlocking {
        context.datastore1.edit { it[CredentialDataStore.EMAIL1] = email }
    }
}

fun Context.savePassword(activity: Activity, password: String) {
    runBlocking {
        datastore1.edit { it[CredentialDataStore.PASSWORD] = password }
    }
}

@JvmName("savePasswordIn")
fun savePassword(context: Context, activity: Activity, password: String) {
    context.savePassword(activity, password)
}

fun setRemember(context: Context, activity: Activity, remember: Boolean) {
    runBlocking {
        context.datastore1.edit { it[CredentialDataStore.REMEMBER_ME] = remember }
    }
}

/**
 * first() takes the value current at the time of the read and ends the collection, so the call
 * returns instead of following later changes.
 */
fun getRemember(context: Context, activity: Activity): Boolean =
    runBlocking { CredentialDataStore(context).isRememberMe().first() }

fun getSaveEmail(context: Context, activity: Activity): String =
    runBlocking { CredentialDataStore(context).getUserSavedEmail().first() }

fun getPass(context: Context, activity: Activity): String =
    runBlocking { CredentialDataStore(context).getPassword().first() }
