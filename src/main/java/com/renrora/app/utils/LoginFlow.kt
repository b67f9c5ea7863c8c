/*
 * Turns a Preferences flow into a Boolean login flow. Each collect call collects the wrapped flow
 * through a new LoginCollector, so every upstream snapshot yields one flag.
 */
package com.renrora.app.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LoginFlow(
    private val flow: Flow<Preferences>
) : Flow<Boolean> {
    override suspend fun collect(
        collector: FlowCollector<Boolean>
    ) {
        flow.collect(LoginCollector(collector))
    }
}
