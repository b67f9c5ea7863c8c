/*
 * Suspending helper that marks the user as premium by saving true to the fragment's userDataStore.
 */
package com.renrora.app.ui.fragments

internal suspend fun MembershipFragment.savePremium() {
    userDataStore.savePremiumUser(true)
}
