/*
 * Suspending helper that clears data in the fragment's userDataStore, so it must be called from a
 * coroutine.
 */
package com.renrora.app.ui.fragments

internal suspend fun MembershipFragment.clearUserData() {
    userDataStore.clearData()
}
