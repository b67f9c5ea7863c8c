/*
 * Covers the tutor tab of a signed-in user: the category list, a category's sub-topics from
 * AppDriver.server's topics, and the gate on starting a lesson. Free users under the free-chat
 * limit, and premium users, reach the chat screen; other users are offered the membership.
 * SignedIn.start arranges the user on the server, stores the login and waits for the tutor tab.
 * State.plan adds a subscription, and RecyclerView.row waits until a row is bound. Tests change
 * server state under the state's lock while the app runs, then watch the navigation that
 * recordNavigation captures.
 */
package com.renrora.app

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import com.renrora.app.ui.activities.MainActivity
import com.renrora.app.utils.Constants
import com.renrora.app.utils.UserDataStore
import com.renrora.stubserver.State
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** A user arranged on the server and signed in on this device; [activity] shows the tutor tab. */
internal class SignedIn(val activity: MainActivity, val user: State.User, val token: String) {
    val nav: NavController get() = AppDriver.host(activity).navController
    /**
     * A UserDataStore of the test's own over the application, used to read the premium flag and to
     * write it back in the resume test.
     */
    val store = UserDataStore(RuntimeEnvironment.getApplication())
    /**
     * Blocks for one stored premium value. It is a snapshot, so tests poll it with idleUntil
     * rather than read it once.
     */
    fun premium() = runBlocking { store.getPremiumStatus().first() }

    companion object {
        /** Starts the app and, before the splash routes, stores the login as the login screen does. */
        fun start(name: String, arrange: (State.User) -> Unit = {}): SignedIn {
            val st = AppDriver.server.state()
            val activity = AppDriver.start()
            val (user, token) = synchronized(st) {
                val u = st.addUser(name, "${name.lowercase()}${st.nextId}@mail.example", "secret1")
                // Marked as onboarded, so the stored login routes to the tutor tab rather than the
                // interest screen.
                u.onboardingStatus = 1
                arrange(u)
                u to st.newToken(u)
            }
            AppDriver.write {
                UserDataStore(activity).saveUserData(user.name, user.email, user.id.toString(), token, true, "", 1,
                    user.voiceType, user.loginType, user.premium)
            }
            // Reaching the tutor tab shows the stored login was picked up and routed past the
            // welcome screen.
            AppDriver.await(activity, R.id.tutorFragment)
            return SignedIn(activity, user, token)
        }
    }
}

/** A plan on the server as `subscription/addsubscription` stores it. */
internal fun State.plan(u: State.User, renewing: Boolean, expire: Long) = synchronized(this) {
    // The start is 2,592,000,000 ms, that is 30 days, before expiry. So expire = now + 86,400,000
    // gives a plan that began 29 days ago. The user's premium flag on the server is raised with
    // it.
    State.Subscription().also {
        it.id = nextId++; it.userId = u.id; it.productId = "1_monthly_subscription"; it.planDuration = "1Monthly"
        it.startTime = expire - 2_592_000_000L; it.expireTime = expire; it.autoRenewing = renewing
        subscriptions.add(it); u.premium = true
    }
}

internal fun RecyclerView.row(position: Int): View {
    // Rows are laid out on a later pass after the adapter fills, so the holder is polled for. The
    // !! below relies on that wait.
    AppDriver.idleUntil { findViewHolderForAdapterPosition(position) != null }
    return findViewHolderForAdapterPosition(position)!!.itemView
}

@RunWith(RobolectricTestRunner::class)
class TutorTest {
    /**
     * Read again from the server state on each use, so expected texts and list sizes come from the
     * same topics AppDriver.server holds.
     */
    private val topics get() = AppDriver.server.state().topics.map { it.asJsonObject }

    /**
     * Waits until the adapter holds exactly size items, so no row is read from a list that is
     * still loading.
     */
    private fun list(root: View, id: Int, size: Int): RecyclerView =
        root.findViewById<RecyclerView>(id).also { rv -> AppDriver.idleUntil { rv.adapter?.itemCount == size } }

    /** Opens the category at [index] from the tutor tab and waits for its sub-topics. */
    private fun openCategory(s: SignedIn, index: Int): RecyclerView {
        val tutor = AppDriver.screen(s.activity).requireView()
        // Waits for all topics.size categories before clicking the row at index.
        list(tutor, R.id.suggestionRV, topics.size).row(index).performClick()
        val sub = AppDriver.await(s.activity, R.id.subSuggestionFragment).requireView()
        // Returns only once the sub-topic list has as many rows as the category's sub_topics
        // array.
        return list(sub, R.id.subSuggestionsRV, topics[index].getAsJsonArray("sub_topics").size())
    }

    /** Records the navigations the screens under test make, with the bundles they pass. */
    private fun recordNavigation(nav: NavController): List<Pair<Int, Bundle?>> {
        val seen = mutableListOf<Pair<Int, Bundle?>>()
        // NavController calls a new listener at once with the current destination, so the list
        // starts with the screen shown when recording began. Tests therefore look for a
        // destination in the list rather than relying on its first entry.
        nav.addOnDestinationChangedListener { _, d, args -> seen += d.id to args }
        return seen
    }

    @Test
    fun tutorListsCategoriesFromTheServerAndACategoryItsSubTopics() {
        val s = SignedIn.start("Ana")
        val tutor = AppDriver.screen(s.activity).requireView()
        val rv = list(tutor, R.id.suggestionRV, topics.size)
        assertEquals(View.VISIBLE, s.activity.findViewById<View>(R.id.bottom_nav_view).visibility)
        assertEquals("Ana", tutor.findViewById<TextView>(R.id.userNameTV).text.toString())
        // Row 1 matching topics[1] shows the list keeps the order of the server's topics.
        assertEquals(topics[1]["topic_name"].asString, rv.row(1).findViewById<TextView>(R.id.suggestionNameTV).text.toString())

        val subs = openCategory(s, 1)
        val sub = AppDriver.screen(s.activity).requireView()
        assertEquals(topics[1]["topic_name"].asString, sub.findViewById<TextView>(R.id.suggestionHeaderTV).text.toString())
        assertEquals(topics[1]["topic_description"].asString, sub.findViewById<TextView>(R.id.suggestionDescrTV).text.toString())
        val first = topics[1].getAsJsonArray("sub_topics")[0].asJsonObject
        assertEquals(first["sub_topic"].asString, subs.row(0).findViewById<TextView>(R.id.suggestionHeaderTv).text.toString())
        assertEquals(first["level"].asString, subs.row(0).findViewById<TextView>(R.id.levelTv).text.toString())

        sub.findViewById<View>(R.id.backBtn).performClick()
        AppDriver.await(s.activity, R.id.tutorFragment)
    }

    @Test
    fun freeUserUnderTheLimitOpensTheLesson() {
        // One free chat is already used. The test at the limit uses 2, where a free user is
        // stopped, and this start raises the count to 2.
        val s = SignedIn.start("Bea") { it.freeChatCount = 1 }
        val subs = openCategory(s, 1)
        // Recording starts once the category is open, so only navigations caused by the tap are
        // looked for.
        val seen = recordNavigation(s.nav)
        subs.row(0).performClick()
        AppDriver.idleUntil { seen.any { it.first == R.id.chatFragment } }

        // The chat screen receives the sub-topic's id under "string", its title under
        // "user_object" and its message under "message".
        val args = seen.last { it.first == R.id.chatFragment }.second!!
        val first = topics[1].getAsJsonArray("sub_topics")[0].asJsonObject
        assertEquals(first["id"].asString, args.getString("string"))
        assertEquals(first["sub_topic"].asString, args.getString("user_object"))
        assertEquals(first["message"].asString, args.getString("message"))
        assertEquals(2, s.user.freeChatCount)   // the start was counted by user/freechatcount
    }

    @Test
    fun aStartTheServerRefusesAlertsAndTheNextTapOpensTheTappedSubTopic() {
        val s = SignedIn.start("Fay") { it.freeChatCount = 1 }
        val subs = openCategory(s, 2)
        val seen = recordNavigation(s.nav)
        // Changed only after the list is up, so the tap meets a server that refuses the start. The
        // generic error alert asserted next is how that refusal shows.
        synchronized(AppDriver.server.state()) { s.user.freeChatCount = 2 }   // used up on another device meanwhile
        subs.row(0).performClick()
        AppDriver.idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals(s.activity.getString(R.string.something_went_wrong_please_try_again),
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        ShadowAlertDialog.getLatestAlertDialog().dismiss()

        // Premium on the server alone, with no plan added, is enough for the tap on row 1 to open
        // that row's chat. single() below also shows the refused tap never navigated to chat.
        synchronized(AppDriver.server.state()) { s.user.premium = true }      // bought on another device
        subs.row(1).performClick()
        AppDriver.idleUntil { seen.any { it.first == R.id.chatFragment } }
        assertEquals(topics[2].getAsJsonArray("sub_topics")[1].asJsonObject["id"].asString,
            seen.single { it.first == R.id.chatFragment }.second!!.getString("string"))
    }

    @Test
    fun atTheLimitOnlyPremiumStartsALessonAndOthersAreOfferedTheMembership() {
        val free = SignedIn.start("Cid") { it.freeChatCount = 2 }
        var seen = recordNavigation(free.nav)
        // At a count of 2, a free user's tap brings up the subscribe dialog in place of the chat.
        openCategory(free, 0).row(0).performClick()
        AppDriver.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertEquals(free.activity.getString(R.string.free_conversation_finished_do_you_want_to_subscribe_now),
            dialog.findViewById<TextView>(R.id.messageTV).text.toString())
        assertEquals(2, free.user.freeChatCount)   // no free-chat request went out
        dialog.findViewById<View>(R.id.yesBtn).performClick()
        AppDriver.idleUntil { seen.any { it.first == R.id.membershipFragment } }
        assertEquals("fromSubCategory", seen.last().second!!.getString(Constants.FROM))
        assertFalse(seen.any { it.first == R.id.chatFragment })

        // A premium user (an auto-renewing plan on the server) starts a lesson at the same count.
        val premium = SignedIn.start("Dan") {
            it.freeChatCount = 2
            // An auto-renewing plan that expires a day (86,400,000 ms) from now; plan also raises
            // the server's premium flag.
            AppDriver.server.state().plan(it, true, System.currentTimeMillis() + 86_400_000L)
        }
        AppDriver.idleUntil { premium.premium() }
        seen = recordNavigation(premium.nav)
        openCategory(premium, 0).row(0).performClick()
        AppDriver.idleUntil { seen.any { it.first == R.id.chatFragment } }
        // Premium starts are counted as well: the server's count goes from 2 to 3.
        assertEquals(3, premium.user.freeChatCount)
    }

    @Test
    fun premiumCheckOnEachTutorResumeFollowsTheSubscription() {
        val st = AppDriver.server.state()
        // Cleared first, so the wait below can only be met by the product id set after this test
        // starts.
        Constants.setSubscriptionId("")
        // The plan expired a second ago, yet it renews.
        val s = SignedIn.start("Eva") { st.plan(it, true, System.currentTimeMillis() - 1000) }
        // Auto-renewing: premium whatever the expiry, and the product is recorded.
        AppDriver.idleUntil { s.premium() && Constants.subscriptionId == "1_monthly_subscription" }
        // Leaving for a category and coming back resumes the tutor tab, which runs the
        // subscription check each time.
        fun resumeTutor() {
            openCategory(s, 0)
            AppDriver.screen(s.activity).requireView().findViewById<View>(R.id.backBtn).performClick()
            AppDriver.await(s.activity, R.id.tutorFragment)
        }

        // Not renewing and not yet expired: premium is kept and the product recorded.
        val plan = synchronized(st) { st.subscriptions.last().also { it.autoRenewing = false; it.expireTime = System.currentTimeMillis() + 86_400_000L } }
        // Cleared again, so the next wait proves this resume recorded the product anew.
        Constants.setSubscriptionId("")
        resumeTutor()
        AppDriver.idleUntil { Constants.subscriptionId == "1_monthly_subscription" }
        assertTrue(s.premium())
        // While the plan has not expired, no cancel reaches the server's plan.
        assertFalse(plan.cancelled)

        // Not renewing and expired: premium is dropped and the cancel goes to the server.
        synchronized(st) { plan.expireTime = System.currentTimeMillis() - 1000 }
        // Expired and not renewing: this resume must mark the server's plan cancelled, clear the
        // subscription id and then drop the local premium flag.
        resumeTutor()
        AppDriver.idleUntil { plan.cancelled && Constants.subscriptionId == "" }
        AppDriver.idleUntil { !s.premium() }

        // No subscription: premium is dropped and a cancel is sent (the server clears its flag).
        synchronized(st) { s.user.premium = true }
        // Premium is set back on both the server and the store, so the next resume has a flag to
        // drop and both must end false.
        AppDriver.write { s.store.savePremiumUser(true) }
        resumeTutor()
        AppDriver.idleUntil { !s.user.premium && !s.premium() }
    }
}
