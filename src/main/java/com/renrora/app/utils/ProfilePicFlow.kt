/*
 * Adapts a Preferences flow into a String flow: each collect call collects the upstream and routes
 * every emission through ProfilePicFlowCollector.
 */
package com.renrora.app.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProfilePicFlow(private val flow: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(ProfilePicFlowCollector(collector))
    }
}
