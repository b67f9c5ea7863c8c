/*
 * Drives the first-run questions from a signed-in start. A user is added to the stub server and
 * written into the app's store, and the app routes through the interest, level and goal screens to
 * membership. The tests then check both the server's user record and the store. The server's user
 * object is the same one the app's requests change, so tests assert on its fields directly.
 * Onboard's helpers pump the main looper in two ways: idle() runs only what is already due, while
 * idleFor() moves the clock so delays and animations finish.
 */
package com.renrora.app

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.renrora.app.ui.activities.MainActivity
import com.renrora.app.utils.UserDataStore
import com.renrora.stubserver.State
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

/** Helpers shared with MembershipTest: a signed-in user, row taps and button clicks. */
object Onboard {
    /**
     * Builds a new UserDataStore over the test application on every read; the asserts rely on
     * every instance seeing the same stored data.
     */
    val store get() = UserDataStore(RuntimeEnvironment.getApplication())

    /** A fresh install, then the user signs in: the store is written as the login writes it. */
    fun startSignedIn(onBoard: Int = 0, screen: String? = null): Pair<MainActivity, State.User> {
        val st = AppDriver.server.state()
        // The email uses the server's nextId, so repeated calls in one run add users with distinct
        // addresses.
        val u = st.addUser("Ana", "ana${st.nextId}@mail.es", "secret1")
        val token = st.newToken(u)
        // Set on the server record as well, so the server and the store start from the same
        // onboarding flag.
        u.onboardingStatus = onBoard
        val activity = AppDriver.start()
        AppDriver.write {
            // The login flag is true and the onboarding flag is onBoard; with the default 0, the
            // app opens the first question.
            store.saveUserData(u.name, u.email, u.id.toString(), token, true, "", onBoard, "1", "1", false)
            // A last onboarding step is stored only when screen is given, with fixed purpose and
            // level and an empty goal.
            if (screen != null) store.saveOnBoard("Travel", "Beginner", "", screen)
        }
        settle()
        return activity to u
    }

    /** Lets the store's collectors deliver before the splash's delay runs out. */
    fun settle() = repeat(15) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    /**
     * Searches depth-first, checking v before its children, and returns the first match, or null
     * when no view in the tree matches.
     */
    fun find(v: View, p: (View) -> Boolean): View? = if (p(v)) v else
        (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), p) } }

    /** Taps the list row showing [text]; rows act after a short bounce animation. */
    fun choose(activity: MainActivity, text: String) {
        // The text must match exactly and be on the current screen, or the !! throws.
        var row = find(AppDriver.screen(activity).requireView()) { it is TextView && it.text.toString() == text }!!
        // The label sits inside the clickable row, so this climbs parents until one has a click
        // listener; the row must have such an ancestor.
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        // Moving the clock 500 ms lets the bounce finish, so the row's action has run before the
        // test goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    fun click(activity: MainActivity, id: Int) {
        AppDriver.screen(activity).requireView().findViewById<View>(id).performClick()
        // idle() runs the click's posted work without moving the clock.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Returns null when no snackbar is showing in the window.
     */
    fun snackbarText(activity: MainActivity) =
        activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()
}

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    /**
     * Walks all three questions, leaves membership with the free option and expects the tutor; the
     * back button stays hidden on membership during this flow.
     */
    @Test
    fun newUserAnswersThreeQuestionsTriesFreeAndReachesTutor() {
        val (activity, u) = Onboard.startSignedIn()
        AppDriver.await(activity, R.id.interestFragment)
        Onboard.choose(activity, "Work")
        Onboard.click(activity, R.id.continueBtn)
        AppDriver.await(activity, R.id.levelFragment)
        Onboard.choose(activity, "Intermediate")
        Onboard.click(activity, R.id.continueBtn)
        AppDriver.await(activity, R.id.goalFragment)
        Onboard.choose(activity, "15 mins per day")
        Onboard.click(activity, R.id.continueBtn)
        val membership = AppDriver.await(activity, R.id.membershipFragment).requireView()
        assertEquals(View.GONE, membership.findViewById<View>(R.id.backBtn).visibility)
        Onboard.click(activity, R.id.tryFreeBtn)
        AppDriver.idleUntil { AppDriver.destination(activity) == R.id.tutorFragment }

        // The server holds the three answers and onboarding flag 1; the store holds the same
        // answers with last step "4", onboarded 1 and no premium.
        assertEquals(listOf("Work", "Intermediate", "15 mins per day", "1"),
            listOf(u.purpose, u.level, u.goal, u.onboardingStatus.toString()))
        val store = Onboard.store
        runBlocking {
            assertEquals(listOf("Work", "Intermediate", "15 mins per day", "4"),
                listOf(store.getPurpose().first(), store.getLevel().first(), store.getGoal().first(), store.getLastOnBoardScreen().first()))
            assertEquals(1, store.isOnBoard().first())
            assertEquals(false, store.getPremiumStatus().first())
        }

        // A later start goes straight to the tutor.
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A second activity reads the same store, so it must skip onboarding and reach the tutor.
        Onboard.settle()
        AppDriver.idleUntil { AppDriver.destination(again) == R.id.tutorFragment }
    }

    /**
     * A tap on continue with no row chosen shows the please-select snackbar, keeps the interest
     * screen and leaves the stored last step at "0".
     */
    @Test
    fun continuingWithoutAChoiceAsksToSelectAndStays() {
        val (activity, _) = Onboard.startSignedIn()
        AppDriver.await(activity, R.id.interestFragment)
        Onboard.click(activity, R.id.continueBtn)
        Onboard.settle()
        assertEquals(activity.getString(R.string.please_select_to_continue), Onboard.snackbarText(activity))
        assertEquals(R.id.interestFragment, AppDriver.destination(activity))
        runBlocking { assertEquals("0", Onboard.store.getLastOnBoardScreen().first()) }
    }

    /**
     * A stored last step of "2" makes the splash open the goal screen directly.
     */
    @Test
    fun splashSendsUserWhoseLastStepWasTwoToGoal() {
        val (activity, _) = Onboard.startSignedIn(screen = "2")
        AppDriver.await(activity, R.id.goalFragment)
    }

    /**
     * A second activity is paused and stopped 300 ms into its splash, then restarted. It must land
     * on welcome and still be there 2 s later, so no second routing fires.
     */
    @Test
    fun splashLeftAndReopenedBeforeItsDelayRoutesOnce() {
        AppDriver.start()
        val c = Robolectric.buildActivity(MainActivity::class.java).setup()
        c.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        c.restart().resume()
        AppDriver.await(c.get(), R.id.welcomeFragment)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(R.id.welcomeFragment, AppDriver.destination(c.get()))
    }

    /**
     * Two clicks with no looper pass between them, so both land before the first navigation runs.
     */
    private fun doubleTap(activity: MainActivity, id: Int) =
        AppDriver.screen(activity).requireView().findViewById<View>(id).run { performClick(); performClick() }

    @Test
    fun doubleTappingContinueMovesOneScreenAtATime() {
        val (activity, _) = Onboard.startSignedIn()
        AppDriver.await(activity, R.id.interestFragment)
        Onboard.choose(activity, "Work")
        doubleTap(activity, R.id.continueBtn)
        AppDriver.await(activity, R.id.levelFragment)
        Onboard.choose(activity, "Intermediate")
        Onboard.click(activity, R.id.continueBtn)
        AppDriver.await(activity, R.id.goalFragment)
        Onboard.choose(activity, "15 mins per day")
        doubleTap(activity, R.id.continueBtn)
        AppDriver.await(activity, R.id.membershipFragment)
        Onboard.settle()
        // Still on membership after settling, so the second tap on the goal screen's continue
        // pushed no further screen.
        assertEquals(R.id.membershipFragment, AppDriver.destination(activity))
    }

    @Test
    fun tryingFreeWithARevokedTokenSignsOutAndLeadsToWelcome() {
        val (activity, u) = Onboard.startSignedIn(screen = "3")
        AppDriver.await(activity, R.id.membershipFragment)
        // Emptying the user's tokens on the server makes the stored token refused; the lock is the
        // server state object, as elsewhere.
        synchronized(AppDriver.server.state()) { u.tokens.clear() }
        Onboard.click(activity, R.id.tryFreeBtn)
        AppDriver.idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val alert = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(activity.getString(R.string.unauthorized_access_detected), shadowOf(alert).message.toString())
        AppDriver.idleUntil { runBlocking { !Onboard.store.isLogin().first() } }
        // Still 0 on the server, since the refused request changed nothing.
        assertEquals(0, u.onboardingStatus)
        // The test presses OK only after the store is cleared, and that leads to welcome.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppDriver.await(activity, R.id.welcomeFragment)
    }
}
