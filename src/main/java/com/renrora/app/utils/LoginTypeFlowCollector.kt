/*
 * Forwards each upstream Preferences emission downstream as its UserDataStore.LOGIN_TYPE string
 * value.
 */
package com.renrora.app.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class LoginTypeFlowCollector<T>(private val collector: FlowCollector<String>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not Preferences makes this cast throw ClassCastException, and a missing
        // LOGIN_TYPE key emits "".
        val loginType = (value as Preferences)[UserDataStore.LOGIN_TYPE] ?: ""
        collector.emit(loginType)
    }
}
