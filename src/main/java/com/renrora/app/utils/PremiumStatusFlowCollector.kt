/*
 * Forwards each upstream Preferences emission downstream as its UserDataStore.ISPREMIUM Boolean
 * value.
 */
package com.renrora.app.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class PremiumStatusFlowCollector<T>(private val collector: FlowCollector<Boolean>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not Preferences makes this cast throw ClassCastException, and a missing
        // ISPREMIUM key emits false.
        val profilePicUrl = (value as Preferences)[UserDataStore.ISPREMIUM] ?: false
        collector.emit(profilePicUrl)
    }
}
