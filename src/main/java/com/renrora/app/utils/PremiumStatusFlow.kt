/*
 * Adapts a Preferences flow into a Boolean flow: each collect call collects the upstream and
 * routes every emission through PremiumStatusFlowCollector.
 */
package com.renrora.app.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PremiumStatusFlow(private val flow: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(PremiumStatusFlowCollector(collector))
    }
}
