/*
 * Turns a Preferences flow into a String flow. Each collect call collects the wrapped flow through
 * a new UserNameCollector, emitting one name per snapshot.
 */
package com.renrora.app.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UserNameFlow(private val flow: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(UserNameCollector(collector))
    }
}
