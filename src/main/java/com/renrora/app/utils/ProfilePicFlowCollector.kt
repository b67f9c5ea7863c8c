/*
 * Forwards each upstream Preferences emission downstream as its UserDataStore.PROFILE_PIC string
 * value.
 */
package com.renrora.app.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ProfilePicFlowCollector<T>(private val collector: FlowCollector<String>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not Preferences makes this cast throw ClassCastException, and a missing
        // PROFILE_PIC key emits "".
        val profilePicUrl = (value as Preferences)[UserDataStore.PROFILE_PIC] ?: ""
        collector.emit(profilePicUrl)
    }
}
