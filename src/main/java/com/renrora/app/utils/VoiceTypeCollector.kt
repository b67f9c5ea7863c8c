/*
 * Passes the VOICE_TYPE string from each Preferences snapshot to the wrapped collector, emitting
 * the fixed default "1" when the key is unset.
 */
package com.renrora.app.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class VoiceTypeCollector(private val collector: FlowCollector<String>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[UserDataStore.VOICE_TYPE] ?: "1")
    }
}
