/*
 * A top-level suspend function in ChatFragment's package. It returns when clearData on that
 * fragment's store returns, so code after the call runs once the clear has been made.
 */
package com.renrora.app.ui.fragments

/**
 * The chat screen's answer to a 401: wipes the fragment's userDataStore, as the other screens do,
 * so the next start asks the user to sign in again. Call from a coroutine; the caller shows the
 * logout alert. (ChatFragment calls this without an import, so it lives in this package.)
 */
suspend fun reauthorize(fragment: ChatFragment) {
    fragment.userDataStore.clearData()
}
