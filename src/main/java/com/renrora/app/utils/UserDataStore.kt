package com.renrora.app.utils

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

const val DataStore_NAME = "RenroRa"

/**
 * The delegate keeps one DataStore per process. Renaming DataStore_NAME switches to a new file
 * without the old data.
 */
val Context.datastore: DataStore<Preferences> by preferencesDataStore(name = DataStore_NAME)
