/*
 * Turns a Preferences flow into an Int flow. Each collect call collects the wrapped flow through a
 * new OnBoardCollector around the caller's collector.
 */
package com.renrora.app.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class OnBoardFlow(
    private val flow: Flow<Preferences>
) : Flow<Int>{
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(OnBoardCollector(collector))
    }
}
