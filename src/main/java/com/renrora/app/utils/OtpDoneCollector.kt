/*
 * Passes the IS_OTP_VERIFIED flag from each Preferences snapshot to the wrapped collector,
 * emitting false when that key is absent.
 */
package com.renrora.app.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class OtpDoneCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[UserDataStore.IS_OTP_VERIFIED] ?: false)
    }
}
