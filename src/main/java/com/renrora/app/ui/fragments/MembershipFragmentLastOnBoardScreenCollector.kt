/*
 * Logs each emitted string at error level through Timber, then stores it as the fragment's
 * lastOnBoardScreen, replacing the earlier value.
 */
package com.renrora.app.ui.fragments

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class MembershipFragmentLastOnBoardScreenCollector(val fragment: com.renrora.app.ui.fragments.MembershipFragment) :
    FlowCollector<String> {
    public override suspend fun emit(value: String) {
        Timber.e("CALLED-DATASTORE${value}")
        fragment.lastOnBoardScreen = value
    }
}
