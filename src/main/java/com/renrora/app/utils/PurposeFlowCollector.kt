/*
 * Forwards each upstream Preferences emission downstream as its UserDataStore.PURPOSE string
 * value.
 */
package com.renrora.app.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class PurposeFlowCollector<T>(private val collector: FlowCollector<String>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not Preferences makes this cast throw ClassCastException, and a missing
        // PURPOSE key emits "".
        val purpose = (value as Preferences)[UserDataStore.PURPOSE] ?: ""
        collector.emit(purpose)
    }
}
