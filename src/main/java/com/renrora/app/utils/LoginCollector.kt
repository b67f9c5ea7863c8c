/*
 * Reads the ISLOGIN flag from each Preferences snapshot and passes it to the wrapped collector,
 * emitting false when the key is absent.
 */
package com.renrora.app.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class LoginCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[UserDataStore.ISLOGIN] ?: false)
    }
}
