/*
 * Stores each string emitted by a collected flow into the fragment's userId field, replacing the
 * earlier value.
 */
package com.renrora.app.ui.fragments

import kotlinx.coroutines.flow.FlowCollector

internal class MembershipFragmentUserIdCollector(val fragment: com.renrora.app.ui.fragments.MembershipFragment) :
    FlowCollector<String> {
    public override suspend fun emit(value: String) {
        fragment.userId = value
    }
}
