/*
 * Passes the IS_ONBOARD integer from each Preferences snapshot to the wrapped collector, emitting
 * 0 when the key is unset.
 */
package com.renrora.app.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class OnBoardCollector(
    private val collector: FlowCollector<Int>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[UserDataStore.IS_ONBOARD] ?: 0)
    }
}
