/*
 * Wraps one MembershipFragment so its wipe can be handed around and run as clearer() from a
 * coroutine.
 */
package com.renrora.app.ui.fragments

/**
 * Suspending action that wipes the fragment's user data store.
 */
internal class MembershipFragmentUserDataClearer(val fragment: com.renrora.app.ui.fragments.MembershipFragment) {
    public suspend operator fun invoke() {
        fragment.userDataStore.clearData()
    }
}
