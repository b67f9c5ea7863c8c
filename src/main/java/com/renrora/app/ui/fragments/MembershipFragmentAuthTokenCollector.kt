/*
 * Copies each string emitted by a collected flow into the fragment's authToken, replacing the
 * previous value.
 */
package com.renrora.app.ui.fragments

import kotlinx.coroutines.flow.FlowCollector

internal class MembershipFragmentAuthTokenCollector(val fragment: com.renrora.app.ui.fragments.MembershipFragment) :
    FlowCollector<String> {
    public override suspend fun emit(value: String) {
        fragment.authToken = value
    }
}
