/*
 * Checks that a fresh install lands on the welcome screen with both sign-in choices visible. It
 * matches them by their string resources, so the check follows the language the app displays.
 */
package com.renrora.app

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun freshInstallShowsWelcomeWithItsTwoChoices() {
        val activity = AppDriver.start()
        val welcome = AppDriver.await(activity, R.id.welcomeFragment).requireView()
        val texts = AppDriver.texts(welcome)
        assertEquals(true, texts.contains(activity.getString(R.string.continue_with_email)))
        assertEquals(true, texts.contains(activity.getString(R.string.continue_with_phone)))
    }
}
