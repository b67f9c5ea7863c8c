/*
 * Passes the USERNAME string from each Preferences snapshot to the wrapped collector, emitting an
 * empty string when the key is missing.
 */
package com.renrora.app.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class UserNameCollector(private val collector: FlowCollector<String>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[UserDataStore.USERNAME] ?: "")
    }
}
