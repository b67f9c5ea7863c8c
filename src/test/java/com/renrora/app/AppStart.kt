/*
 * Launches the app once and waits past the splash screen to whatever destination it settles on. It
 * then prints that destination's resource name, followed by each visible text.
 */
package com.renrora.app

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The README's start command: the app as its users start it, printing the screen it shows. */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val activity = AppDriver.start()
        AppDriver.idleUntil { AppDriver.destination(activity) != R.id.splashFragment }
        val screen = AppDriver.await(activity, AppDriver.destination(activity)!!)
        println("Screen: " + activity.resources.getResourceEntryName(AppDriver.destination(activity)!!))
        AppDriver.texts(screen.requireView()).forEach { println("  " + it) }
    }
}
