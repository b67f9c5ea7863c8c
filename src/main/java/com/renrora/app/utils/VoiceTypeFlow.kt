/*
 * Turns a Preferences flow into a String flow. Each collect call runs the wrapped flow through a
 * VoiceTypeCollector, giving one voice type per snapshot.
 */
package com.renrora.app.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class VoiceTypeFlow(private val flow: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(VoiceTypeCollector(collector))
    }
}
