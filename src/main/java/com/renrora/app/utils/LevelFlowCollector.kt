/*
 * Forwards each upstream Preferences emission downstream as its UserDataStore.LEVEL string value.
 */
package com.renrora.app.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class LevelFlowCollector<T>(private val collector: FlowCollector<String>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not Preferences makes this cast throw ClassCastException, and a missing
        // LEVEL key emits "".
        val level = (value as Preferences)[UserDataStore.LEVEL] ?: ""
        collector.emit(level)
    }
}
