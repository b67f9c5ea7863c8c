/*
 * Turns a Preferences flow into a Boolean flow. Each collect call runs the wrapped flow through an
 * OtpDoneCollector, giving one flag per snapshot.
 */
package com.renrora.app.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class OtpDoneFlow(private val flow: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(OtpDoneCollector(collector))
    }
}
