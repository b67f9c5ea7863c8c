/*
 * Declares one Preferences DataStore named LOGIN as a Context extension. The delegate keeps a
 * single instance, which CredentialDataStore reads and writes.
 */
@file:JvmName("CredentialDataStoreKt")

package com.renrora.app.utils

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

const val DataStore_NAME1 = "LOGIN"

val Context.datastore1: DataStore<Preferences> by preferencesDataStore(name = DataStore_NAME1)
