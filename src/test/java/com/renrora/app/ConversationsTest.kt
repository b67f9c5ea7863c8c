/*
 * Drives MainActivity under Robolectric to check the conversations tab, a conversation's message
 * screen and the saved phrases screen against the test server's state. Each test seeds
 * conversations over HTTP with saveChat and moves around by tapping navigation items and buttons.
 * It then polls with AppDriver.idleUntil or AppDriver.await until the UI has the expected shape
 * before asserting. Speech is checked through the most recent ShadowTextToSpeech engine, and
 * delete, bookmark and premium effects are checked by reading AppDriver.server's state. Further
 * cases force pause and resume, a new process and view recycling.
 */
package com.renrora.app

import android.app.Dialog
import android.speech.tts.TextToSpeech
import android.speech.tts.Voice
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.renrora.app.ui.activities.MainActivity
import com.renrora.app.utils.Constants
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ConversationsTest {
    /**
     * A getter rather than a stored value, so every use asks AppDriver.server for its state at
     * that moment.
     */
    private val st get() = AppDriver.server.state()

    /** Stores a conversation through the server's `chatbot/savechat`; rows are (sender_type, message, bookmark_status). */
    private fun saveChat(s: SignedIn, subTopic: Int, vararg rows: Triple<Int, String, Int>): String {
        // Each row becomes one chat entry. As the assertions below show, sender_type 1 is the
        // tutor and 2 the user, and bookmark_status 1 marks a saved phrase while 2 leaves it
        // unsaved.
        val chat = JSONArray()
        // The Triple destructures as sender, text, bookmark; every row also carries the sub-topic
        // id as a string and an empty translated_message.
        for ((sender, text, mark) in rows) chat.put(JSONObject().put("sender_type", sender).put("message", text)
            .put("bookmark_status", mark).put("translated_message", "").put("sub_category_id", subTopic.toString()))
        // The bearer token stores the conversation under the signed-in user, so it appears in that
        // user's conversations tab.
        val request = Request.Builder().url(AppDriver.server.apiUrl() + "chatbot/savechat")
            .header("Authorization", "Bearer ${s.token}")
            .post(JSONObject().put("chatArray", chat).toString().toRequestBody("application/json".toMediaType())).build()
        // use closes the response even when parsing throws, and body!! fails the test if there is
        // no body. The returned room_no is the key that state lookups such as conversation(user,
        // room) take.
        OkHttpClient().newCall(request).execute().use { return JSONObject(it.body!!.string()).getString("room_no") }
    }

    /**
     * Relies on the bottom-navigation item and the destination sharing one id: the click selects
     * the tab, then await waits for that destination, and requireView throws if its view doesn't
     * exist.
     */
    private fun tab(s: SignedIn, id: Int): View {
        s.activity.findViewById<View>(id).performClick()
        return AppDriver.await(s.activity, id).requireView()
    }

    /**
     * Polls until the adapter holds exactly size items; a null adapter keeps the wait going, so a
     * list filled by a network reply is returned only once complete.
     */
    private fun list(root: View, id: Int, size: Int): RecyclerView =
        root.findViewById<RecyclerView>(id).also { rv -> AppDriver.idleUntil { rv.adapter?.itemCount == size } }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()
    /**
     * Reads the most recently created engine, so after a screen builds a new TextToSpeech this
     * reports that engine's text.
     */
    private fun spoken() = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText

    /** Opens saved phrases from the profile tab; gives the screen and the button's label. */
    private fun savedPhrases(s: SignedIn): Pair<View, String> {
        // The saved phrases button sits on the profile tab, so that tab is opened first.
        val button = tab(s, R.id.profileFragment).findViewById<TextView>(R.id.savedPhrasesBtn)
        button.performClick()
        // The label is returned alongside the new screen so a test can compare it with that
        // screen's title.
        return AppDriver.await(s.activity, R.id.savedPhrasesFragment).requireView() to button.text.toString()
    }

    /**
     * Capping the current screen at STARTED drives it through onPause, then RESUMED brings it
     * back; commitNow applies each step at once, so the screen is resumed on return.
     */
    private fun pauseAndResume(s: SignedIn) {
        val fm = AppDriver.host(s.activity).childFragmentManager
        for (state in listOf(Lifecycle.State.STARTED, Lifecycle.State.RESUMED))
            fm.beginTransaction().setMaxLifecycle(AppDriver.screen(s.activity), state).commitNow()
    }

    /**
     * The tab lists conversations by their first message, newest first, speaks one and deletes
     * each after a confirmation, ending at the empty state.
     */
    @Test
    fun conversationsTabListsPlaysAndDeletesConversations() {
        val s = SignedIn.start("Gil")
        // Saved first, so it is the older conversation and the one that must remain after the
        // newer is deleted.
        val older = saveChat(s, 201, Triple(1, "Hola, buenas noches", 2))
        saveChat(s, 301, Triple(1, "Háblame de tu familia", 2))
        val screen = tab(s, R.id.conversationFragment)
        assertEquals(View.VISIBLE, s.activity.findViewById<View>(R.id.bottom_nav_view).visibility)
        val rv = list(screen, R.id.conversationRV, 2)
        assertEquals("Háblame de tu familia", text(rv.row(0), R.id.convHeaderTV))

        rv.row(0).findViewById<View>(R.id.speakerIV).performClick()
        assertEquals("Háblame de tu familia", spoken())

        // On this list the bookmark icon deletes: it opens a confirmation dialog showing the
        // delete message instead of acting at once.
        rv.row(0).findViewById<View>(R.id.bookmarkIV).performClick()
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertEquals(s.activity.getString(R.string.delete_chat_msg), dialog.findViewById<TextView>(R.id.messageTV).text.toString())
        dialog.findViewById<View>(R.id.yesBtn).performClick()
        // Deletion goes through the server, so the wait ends only once the adapter has dropped the
        // row.
        AppDriver.idleUntil { rv.adapter!!.itemCount == 1 }
        assertEquals(listOf(older), st.conversationsOf(s.user).map { it.roomNo })
        assertEquals("Hola, buenas noches", text(rv.row(0), R.id.convHeaderTV))
        // The empty-state text stays hidden while any conversation remains.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.noDataFoundTV).visibility)

        // Deleting the last one shows the empty state.
        rv.row(0).findViewById<View>(R.id.bookmarkIV).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.yesBtn).performClick()
        AppDriver.idleUntil { screen.findViewById<View>(R.id.noDataFoundTV).visibility == View.VISIBLE }
        assertTrue(st.conversationsOf(s.user).isEmpty())
    }

    /**
     * Opens a conversation, speaks and translates its messages, toggles a bookmark three times and
     * then finds the result among the saved phrases.
     */
    @Test
    fun aConversationsMessagesAreTranslatedHeardAndBookmarkedIntoSavedPhrases() {
        val s = SignedIn.start("Hugo")
        // Row 0 is the tutor message (sender 1) and row 1 the user's (sender 2); sub-topic 201
        // gives the title asserted below.
        val room = saveChat(s, 201, Triple(1, "Hola, gracias", 2), Triple(2, "Quiero un café", 2))
        tab(s, R.id.conversationFragment).let { list(it, R.id.conversationRV, 1).row(0).performClick() }
        val details = AppDriver.await(s.activity, R.id.chatDetailsFragment).requireView()
        assertEquals("En el restaurante", text(details, R.id.titleTV))
        val rv = list(details, R.id.chatRV, 2)
        val bot = rv.row(0)
        assertEquals("Hola, gracias", text(bot, R.id.titleTV))
        assertEquals("Quiero un café", text(rv.row(1), R.id.titleTV))

        bot.findViewById<View>(R.id.speakerIV).performClick()
        assertEquals("Hola, gracias", spoken())
        // The speaker must still work after pause and resume; clearing the last spoken text means
        // the next assertion passes only through a new utterance.
        pauseAndResume(s)
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).clearLastSpokenText()
        bot.findViewById<View>(R.id.speakerIV).performClick()
        assertEquals("Hola, gracias", spoken())
        // Tutor rows translate through translateLL and the user's own row through translateOwnLL;
        // both show the result in translatedTV.
        bot.findViewById<View>(R.id.translateLL).performClick()
        AppDriver.idleUntil { bot.findViewById<View>(R.id.translatedTV).visibility == View.VISIBLE }
        assertEquals("Hello, thanks", text(bot, R.id.translatedTV))
        rv.row(1).findViewById<View>(R.id.translateOwnLL).performClick()
        AppDriver.idleUntil { text(rv.row(1), R.id.translatedTV) == "Want a coffee" }

        // The first message's record is taken from server state before the taps; each wait below
        // polls its bookmarkStatus as a toggle reaches the server.
        val msg = st.conversation(s.user, room).messages[0]
        // Starting unsaved at 2, three taps go 2 → 1 → 2 → 1, so the message ends saved and is the
        // only saved phrase.
        bot.findViewById<View>(R.id.bookmarkIV).performClick()
        AppDriver.idleUntil { msg.bookmarkStatus == 1 }
        bot.findViewById<View>(R.id.bookmarkIV).performClick()
        AppDriver.idleUntil { msg.bookmarkStatus == 2 }
        bot.findViewById<View>(R.id.bookmarkIV).performClick()
        AppDriver.idleUntil { msg.bookmarkStatus == 1 }

        details.findViewById<View>(R.id.backBtn).performClick()
        AppDriver.await(s.activity, R.id.conversationFragment)
        val phrases = list(savedPhrases(s).first, R.id.phrasesRV, 1)
        assertEquals("Hola, gracias", text(phrases.row(0), R.id.convHeaderTV))
    }

    /**
     * Only the first message is saved (status 1), so the list has one row. Unsaving it there
     * updates the server and empties the list with no dialog.
     */
    @Test
    fun savedPhrasesAreHeardTranslatedAndRemovedOnTheServer() {
        val s = SignedIn.start("Ines")
        val room = saveChat(s, 301, Triple(1, "Buenos días", 1), Triple(1, "Me gusta el café", 2))
        // The screen's title must match the label of the button that opened it.
        val (screen, label) = savedPhrases(s)
        assertEquals(label, text(screen, R.id.title))
        val row = list(screen, R.id.phrasesRV, 1).row(0)
        assertEquals("Buenos días", text(row, R.id.convHeaderTV))

        row.findViewById<View>(R.id.speakerIV).performClick()
        assertEquals("Buenos días", spoken())
        // Here the translation appears in convDescriptionTV, hidden until the reply arrives.
        row.findViewById<View>(R.id.translateLL).performClick()
        AppDriver.idleUntil { row.findViewById<View>(R.id.convDescriptionTV).visibility == View.VISIBLE }
        assertEquals("Good days", text(row, R.id.convDescriptionTV))

        // The bookmark tap unsaves the phrase: the server status goes back to 2 and the empty
        // state shows.
        row.findViewById<View>(R.id.bookmarkIV).performClick()
        AppDriver.idleUntil { screen.findViewById<View>(R.id.noDataFoundTV).visibility == View.VISIBLE }
        assertEquals(2, st.conversation(s.user, room).messages[0].bookmarkStatus)
        assertTrue(st.savedPhrases(s.user).isEmpty())
    }

    @Test
    fun withNoConversationTheEmptyStateShowsAndTheTabChecksPremium() {
        // A non-empty id, so clearing it to "" shows the first check ran.
        Constants.setSubscriptionId("x")
        val s = SignedIn.start("Joe") { it.premium = true }
        // The tutor's check finds no plan and cancels; a plan bought since makes the conversations tab's check
        // restore premium.
        AppDriver.idleUntil { Constants.subscriptionId == "" && !s.premium() && !s.user.premium }
        // Gives the user a plan ending 86_400_000 ms, which is 24 hours, from now.
        st.plan(s.user, true, System.currentTimeMillis() + 86_400_000L)
        val screen = tab(s, R.id.conversationFragment)
        AppDriver.idleUntil { screen.findViewById<View>(R.id.noDataFoundTV).visibility == View.VISIBLE }
        // An absent adapter counts as zero items.
        assertEquals(0, screen.findViewById<RecyclerView>(R.id.conversationRV).adapter?.itemCount ?: 0)
        AppDriver.idleUntil { s.premium() }
        // The conversations tab's check does not leave the newest subscription record cancelled.
        assertFalse(st.subscriptions.last().cancelled)
    }

    /**
     * Pausing the tab shuts its TextToSpeech down; speaking still works after resume.
     */
    @Test
    fun theConversationsTabReleasesItsSpeechEngineWhenPausedAndSpeaksAgainOnReturn() {
        val s = SignedIn.start("Kai")
        saveChat(s, 201, Triple(1, "Hola, buenas noches", 2))
        list(tab(s, R.id.conversationFragment), R.id.conversationRV, 1)
        // Captured before the pause so the shutdown check looks at the engine the tab used first.
        val engine = ShadowTextToSpeech.getLastTextToSpeechInstance()
        pauseAndResume(s)
        assertTrue(shadowOf(engine).isShutdown)
        // The list is looked up again from whatever screen AppDriver now reports and awaited
        // before tapping.
        val rv = list(AppDriver.screen(s.activity).requireView(), R.id.conversationRV, 1)
        rv.row(0).findViewById<View>(R.id.speakerIV).performClick()
        assertEquals("Hola, buenas noches", spoken())
    }

    /**
     * After restoreInNewProcess the app reopens on the conversations tab, reloads the list and
     * keeps the same auth token.
     */
    @Test
    fun conversationsAreListedWhenTheAppComesBackInANewProcess() {
        val s = SignedIn.start("Lola")
        saveChat(s, 201, Triple(1, "Hola, buenas noches", 2))
        list(tab(s, R.id.conversationFragment), R.id.conversationRV, 1)
        val again = AppDriver.restoreInNewProcess(s.activity)
        val screen = AppDriver.await(again, R.id.conversationFragment).requireView()
        assertEquals("Hola, buenas noches", text(list(screen, R.id.conversationRV, 1).row(0), R.id.convHeaderTV))
        assertEquals(s.token, runBlocking { s.store.getAuthToken().first() })
    }

    /**
     * The details screen and its messages are rebuilt in the new process, with the user still
     * signed in.
     */
    @Test
    fun aConversationsMessagesAreListedWhenTheAppComesBackInANewProcess() {
        val s = SignedIn.start("Marta")
        saveChat(s, 201, Triple(1, "Hola, gracias", 2), Triple(2, "Quiero un café", 2))
        tab(s, R.id.conversationFragment).let { list(it, R.id.conversationRV, 1).row(0).performClick() }
        list(AppDriver.await(s.activity, R.id.chatDetailsFragment).requireView(), R.id.chatRV, 2)
        val again = AppDriver.restoreInNewProcess(s.activity)
        val details = AppDriver.await(again, R.id.chatDetailsFragment).requireView()
        assertEquals("Quiero un café", text(list(details, R.id.chatRV, 2).row(1), R.id.titleTV))
        assertEquals(s.token, runBlocking { s.store.getAuthToken().first() })
    }

    /**
     * One greeting plus twelve phrases makes 13 rows, enough that scrolling to the end recycles
     * the first row's view.
     */
    @Test
    fun aShownTranslationStaysWithItsMessageWhenTheListScrollsAwayAndBack() {
        val s = SignedIn.start("Nico")
        saveChat(s, 201, Triple(1, "Hola, gracias", 2), *(1..12).map { Triple(1, "Frase $it", 2) }.toTypedArray())
        tab(s, R.id.conversationFragment).let { list(it, R.id.conversationRV, 1).row(0).performClick() }
        val rv = list(AppDriver.await(s.activity, R.id.chatDetailsFragment).requireView(), R.id.chatRV, 13)
        rv.row(0).findViewById<View>(R.id.translateLL).performClick()
        AppDriver.idleUntil { text(rv.row(0), R.id.translatedTV) == "Hello, thanks" }
        rv.scrollBy(0, 100_000)   // the last message shows its own translation in a reused view
        rv.row(12).findViewById<View>(R.id.translateLL).performClick()
        AppDriver.idleUntil { rv.row(12).findViewById<View>(R.id.translatedTV).visibility == View.VISIBLE }
        rv.scrollBy(0, -100_000)
        // Back at the top, the first message still shows its translation, so the shown state
        // follows the message, not the reused view.
        assertEquals(View.VISIBLE, rv.row(0).findViewById<View>(R.id.translatedTV).visibility)
        assertEquals("Hello, thanks", text(rv.row(0), R.id.translatedTV))
    }

    /**
     * The first row's view is kept and its translation requested. The list then scrolls before the
     * reply, so that view is rebound to another of the twelve saved phrases.
     */
    @Test
    fun aTranslationArrivingAfterItsRowScrolledAwayIsNotShownUnderAnotherPhrase() {
        val s = SignedIn.start("Olga")
        saveChat(s, 301, *(1..12).map { Triple(1, "Frase $it", 1) }.toTypedArray())
        val rv = list(savedPhrases(s).first, R.id.phrasesRV, 12)
        val row = rv.row(0)
        val first = text(row, R.id.convHeaderTV)
        row.findViewById<View>(R.id.translateLL).performClick()
        rv.scrollBy(0, 100_000)   // before the reply comes
        // Polls the kept view, which now belongs to another position; its loader going away marks
        // the pending reply as handled.
        AppDriver.idleUntil { row.findViewById<View>(R.id.pbLoader).visibility == View.GONE }
        // The kept view shows another phrase and no translation, so the late reply did not land in
        // it.
        assertNotEquals(first, text(row, R.id.convHeaderTV))
        assertEquals(View.GONE, row.findViewById<View>(R.id.convDescriptionTV).visibility)
    }

    /**
     * With a Spain-Spanish language and two voices registered, voice type "2" makes the saved
     * phrases screen choose the es-ES voice.
     */
    @Test
    fun theMaleVoiceReadsSavedPhrasesInSpanish() {
        val spain = Locale("es", "ES")
        ShadowTextToSpeech.addLanguageAvailability(spain)
        ShadowTextToSpeech.addVoice(Voice("en-in-x-end-network", Locale("en", "IN"), 400, 200, true, emptySet()))
        ShadowTextToSpeech.addVoice(Voice("es-es-x-eed-network", spain, 400, 200, true, emptySet()))
        val s = SignedIn.start("Pablo") { it.voiceType = "2" }
        savedPhrases(s)
        val engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // The init callback is fired by hand so the screen's voice selection runs.
        engine.onInitListener.onInit(TextToSpeech.SUCCESS)
        assertEquals(spain, engine.currentVoice.locale)
    }
}
