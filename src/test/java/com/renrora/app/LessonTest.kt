/*
 * Tests the lesson chat screen under Robolectric with the app pointed at the test server and its
 * tutor endpoint. openLesson must run first: it starts MainActivity, writes a newly issued token
 * into UserDataStore as a login would, grants the microphone and navigates to chatFragment. That
 * call also sets the activity and user fields the rest of the test reads. say feeds a sentence
 * through ShadowSpeechRecognizer and waits for the user's row and the tutor's reply. Tests then
 * compare row text, spoken text and server counters such as words spoken, streak and saved
 * conversations, while tutorDown points the tutor address at a closed port.
 */
package com.renrora.app

import android.Manifest
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.os.Looper
import android.speech.SpeechRecognizer
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.renrora.app.ui.activities.MainActivity
import com.renrora.app.utils.UserDataStore
import com.renrora.stubserver.State
import java.net.ServerSocket
import java.time.Duration
import kotlin.concurrent.thread
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast

/** The lesson (jobs 13-20): a signed-in user opens a sub-topic's chat with the stand-in tutor. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")   // tall enough that every chat row stays laid out
class LessonTest {
    /**
     * Set by openLesson; reading either field before that call throws.
     */
    private lateinit var activity: MainActivity
    private lateinit var user: State.User
    private val state get() = AppDriver.server.state()

    /** Signs a user in as the login does, then opens the chat with SubSuggestionFragment's bundle. */
    private fun openLesson(subTopicId: String, rows: Int = 1): View {
        // The app starts signed out and settles on the welcome screen before the user data is
        // written.
        activity = AppDriver.start()
        AppDriver.await(activity, R.id.welcomeFragment)
        val app = RuntimeEnvironment.getApplication()
        // nextId keeps each user's email distinct.
        user = state.addUser("Ana", "ana${state.nextId}@mail.test", "secret1")
        val token = state.newToken(user)
        AppDriver.write { UserDataStore(app).saveUserData("Ana", user.email, "${user.id}", token, true, "", 1, "1", "1", false) }
        // Granting RECORD_AUDIO lets the mic button start the recogniser without a permission
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val sub = state.subTopic(subTopicId)
        // A JSON null message becomes a null prompt. The lesson then opens with the tutor's
        // greeting instead, as with sub-topic 103.
        val prompt = sub.get("message").takeUnless { it.isJsonNull }?.asString
        // Navigates straight to the chat with the keys "string", "user_object" and "message".
        AppDriver.host(activity).navController.navigate(R.id.chatFragment,
            bundleOf("string" to subTopicId, "user_object" to sub.get("sub_topic").asString, "message" to prompt))
        val chat = AppDriver.await(activity, R.id.chatFragment).requireView()
        // A rows value of 0 returns the chat at once, for when no first message will arrive.
        return if (rows > 0) awaitRows(chat, rows) else chat
    }

    /** Runs [block] while the tutor server can't be reached (nothing listens on its port). */
    private fun <T> tutorDown(block: () -> T): T {
        // Touched first so the server is set up before its tutor address is overridden.
        AppDriver.server
        // ServerSocket(0) takes a free port and use closes it straight away, so nothing listens
        // there and every tutor request is refused.
        System.setProperty("renrora.ai.url", "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/openai/")
        // finally points the app back at the server even if block throws, so later steps reach the
        // tutor again.
        try { return block() } finally { AppDriver.server.pointAppAtMe() }
    }

    /** Taps the suggestions icon until the chat takes it (it is ignored while a reply is awaited). */
    private fun openSuggestions(chat: View) = AppDriver.idleUntil {
        chat.findViewById<View>(R.id.suggestionIV).performClick()
        AppDriver.destination(activity) == R.id.suggestionsFragment
    }

    private fun rv(chat: View) = chat.findViewById<RecyclerView>(R.id.chatRV)
    /**
     * !! fails the test when the row has no laid-out view holder, which the tall screen qualifier
     * avoids.
     */
    private fun row(chat: View, i: Int): View = rv(chat).findViewHolderForAdapterPosition(i)!!.itemView
    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()
    private fun title(chat: View, i: Int) = text(row(chat, i), R.id.titleTV)
    private fun awaitRows(chat: View, n: Int): View {
        // A matching count isn't enough: the last row also needs a view holder before row and
        // title can read it.
        AppDriver.idleUntil { rv(chat).adapter!!.itemCount == n && rv(chat).findViewHolderForAdapterPosition(n - 1) != null }
        return chat
    }
    /**
     * Moves the main looper's clock forward by ms, running each task that falls due.
     */
    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun spoken() = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText
    /**
     * Read under the state object's lock.
     */
    private fun words() = synchronized(state) { user.wordsSpoken }
    /** As the chat rows show a message: lower case, first letter capital. */
    private fun shown(s: String) = s.lowercase().replaceFirstChar { it.titlecase() }

    /** Taps the mic, has the recogniser hear [sentence], then taps send; returns the chat with the reply. */
    private fun say(chat: View, sentence: String): View {
        // before is the count to which the user's row and the reply are added.
        val before = rv(chat).adapter!!.itemCount
        idleFor(1100)   // sending ignores taps within 1 s of the last send
        // The first tap on recordIV starts listening; the second, below, sends what was heard.
        chat.findViewById<View>(R.id.recordIV).performClick()
        idleFor(100)
        // Delivers sentence as the only recognition result.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(
            Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(sentence)) })
        assertEquals(shown(sentence), text(chat, R.id.speakedTV))
        chat.findViewById<View>(R.id.recordIV).performClick()
        return awaitRows(chat, before + 2)
    }

    /**
     * The sub-topic's prompt is shown and spoken first. A spoken sentence then gets a reply
     * quoting it, the reply is spoken, and the user's word count grows by five.
     */
    @Test
    fun aSpokenSentenceGetsAReplyThatIsShownAndSpokenAndItsWordsAreCounted() {
        val chat = openLesson("101")
        val prompt = state.subTopic("101").get("message").asString
        // The row shows the prompt lower-cased with a capital first letter, while the engine
        // speaks it unchanged.
        assertEquals(shown(prompt), title(chat, 0))
        assertEquals(prompt, spoken())

        say(chat, "me gusta viajar en tren")
        assertEquals("Me gusta viajar en tren", title(chat, 1))
        val reply = title(chat, 2)
        // The reply quotes the sentence, lower-cased, between « and ».
        assertTrue(reply, reply.contains("«me gusta viajar en tren»"))
        assertEquals(reply, shown(spoken()))
        // "me gusta viajar en tren" is five words.
        AppDriver.idleUntil { words() == 5 }
    }

    /**
     * One control shows and hides a tutor row's translation and switches its label; the speaker is
     * tinted black while speech runs and grey after.
     */
    @Test
    fun aTutorMessageIsTranslatedHiddenAndHeardAgainWithTheSpeakerFollowingTheSpeech() {
        val chat = openLesson("101")
        val first = row(chat, 0)
        first.findViewById<View>(R.id.translateLL).performClick()
        AppDriver.idleUntil { first.findViewById<View>(R.id.translatedTV).isShown }
        assertEquals("¡bienvenido al airport! ¿where viajas today?", text(first, R.id.translatedTV))
        assertEquals(activity.getString(R.string.hide_translation), text(first, R.id.translateToSpanishTV))
        first.findViewById<View>(R.id.translateLL).performClick()
        assertEquals(View.GONE, first.findViewById<View>(R.id.translatedTV).visibility)
        assertEquals(activity.getString(R.string.translate_to_spanish), text(first, R.id.translateToSpanishTV))

        // The engine gets ready: the chat registers its progress listener; then the speaker is tapped.
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        // Runs the work the init callback posted, including registering the progress listener.
        shadowOf(Looper.getMainLooper()).idle()
        // Cleared so the next assertion proves the speaker tap spoke.
        tts.clearLastSpokenText()
        val speaker = row(chat, 0).findViewById<ImageView>(R.id.speakerIV)
        speaker.performClick()
        assertEquals(state.subTopic("101").get("message").asString, tts.lastSpokenText)
        shadowOf(Looper.getMainLooper()).runOneTask()   // speech starts
        // PorterDuffColorFilter equality compares colour and mode, so this checks the tint.
        assertEquals(PorterDuffColorFilter(activity.getColor(R.color.black), PorterDuff.Mode.SRC_IN), speaker.colorFilter)
        shadowOf(Looper.getMainLooper()).idle()          // speech done
        assertEquals(PorterDuffColorFilter(activity.getColor(R.color.grey), PorterDuff.Mode.SRC_IN), speaker.colorFilter)
    }

    @Test
    fun aSuggestionAndASearchedPhraseEachComeBackAsTheNextMessage() {
        val chat = openLesson("103")   // no prompt: the tutor's greeting opens the lesson
        // The greeting is checked in row form; spoken text formatted the same way matches it.
        assertTrue(title(chat, 0), title(chat, 0).startsWith("¡hola, ana! hoy practicamos «pedir direcciones»"))
        assertEquals(title(chat, 0), shown(spoken()))

        chat.findViewById<View>(R.id.suggestionIV).performClick()
        val list = AppDriver.await(activity, R.id.suggestionsFragment).requireView().findViewById<RecyclerView>(R.id.conversationRV)
        AppDriver.idleUntil { list.findViewHolderForAdapterPosition(0) != null }
        val suggestion = list.findViewHolderForAdapterPosition(0)!!.itemView
        val question = text(suggestion, R.id.convHeaderTV)
        // Using a suggestion returns to the chat and sends its question as the user's next
        // message.
        suggestion.findViewById<View>(R.id.useSuggestionTV).performClick()
        // Three rows: the greeting, the question as the user's message, and the reply.
        var back = awaitRows(AppDriver.await(activity, R.id.chatFragment).requireView(), 3)
        assertEquals(shown(question), title(back, 1))
        assertTrue(title(back, 2), title(back, 2).contains("«${question.lowercase()}»"))
        // The count grows by the question's whitespace-separated words; trim prevents an empty
        // first piece from leading spaces.
        AppDriver.idleUntil { words() == question.trim().split(Regex("\\s+")).size }

        back.findViewById<View>(R.id.searchIV).performClick()
        val search = AppDriver.await(activity, R.id.searchFragment).requireView()
        // The search takes an English phrase and shows its Spanish rendering under it.
        search.findViewById<EditText>(R.id.searchET).setText("want water")
        // Advances the clock 1.1 s after typing before polling for the result.
        idleFor(1100)
        AppDriver.idleUntil { text(search, R.id.convDescriptionTV) == "quiero agua" }
        assertEquals("want water", text(search, R.id.convHeaderTV))
        search.findViewById<View>(R.id.useSuggestionTV).performClick()
        // Two more rows: the chosen phrase as the user's message and the reply.
        back = awaitRows(AppDriver.await(activity, R.id.chatFragment).requireView(), 5)
        assertEquals("Quiero agua", title(back, 3))
        assertTrue(title(back, 4), title(back, 4).contains("«quiero agua»"))
    }

    /**
     * Leaving the lesson asks to end, counts the streak, then asks to save; saving stores the
     * lesson with the bookmark made on the prompt.
     */
    @Test
    fun endingAndSavingTheLessonCountsTheStreakAndStoresTheConversationWithItsBookmark() {
        val chat = openLesson("101")
        // Bookmarking the prompt before speaking gives it saved status 1.
        row(chat, 0).findViewById<View>(R.id.bookmarkIV).performClick()
        say(chat, "quiero viajar hoy")
        val prompt = state.subTopic("101").get("message").asString
        // The last spoken text is the reply, saved as the third message.
        val answer = spoken()

        chat.findViewById<View>(R.id.backBtn).performClick()
        val end = ShadowDialog.getLatestDialog()
        assertEquals(activity.getString(R.string.want_to_end_session), end.findViewById<TextView>(R.id.messageTV).text.toString())
        end.findViewById<View>(R.id.yesBtn).performClick()
        // Waits for a dialog other than the end prompt to show, which is the save prompt.
        AppDriver.idleUntil { ShadowDialog.getLatestDialog() != end && ShadowDialog.getLatestDialog().isShowing }
        val save = ShadowDialog.getLatestDialog()
        assertEquals(activity.getString(R.string.save_conversation), save.findViewById<TextView>(R.id.messageTV).text.toString())
        // The streak is already 1 while the save prompt is still open.
        assertEquals(1, synchronized(state) { user.streak })
        save.findViewById<View>(R.id.yesBtn).performClick()
        AppDriver.idleUntil { AppDriver.destination(activity) != R.id.chatFragment }

        val saved = synchronized(state) { state.conversationsOf(user).map { c -> c.title to c.messages.map { Triple(it.message, it.senderType, it.bookmarkStatus) } } }
        // One conversation titled for sub-topic 101: the tutor's bookmarked prompt (1, 1), the
        // user's sentence (2, 2) and the reply (1, 2).
        assertEquals(listOf("En el aeropuerto" to listOf(Triple(prompt, 1, 1), Triple("quiero viajar hoy", 2, 2),
            Triple(answer, 1, 2))), saved)
    }

    /**
     * With every token removed, ending the lesson fails authorisation. An alert shows, the stored
     * token is emptied, and OK returns to the welcome screen with nothing saved.
     */
    @Test
    fun aRejectedSessionAtTheEndOfTheLessonSignsTheUserOutWithoutAskingToSave() {
        val chat = openLesson("101")
        synchronized(state) { user.tokens.clear() }
        chat.findViewById<View>(R.id.backBtn).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.yesBtn).performClick()
        AppDriver.idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val alert = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(activity.getString(R.string.unauthorized_access_detected), shadowOf(alert).message.toString())
        AppDriver.idleUntil { runBlocking { UserDataStore(RuntimeEnvironment.getApplication()).authToken.first() } == "" }
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppDriver.await(activity, R.id.welcomeFragment)
        // No save prompt was shown, so no conversation exists.
        assertEquals(0, synchronized(state) { state.conversationsOf(user).size })
    }

    /**
     * The last user message can be reopened from its options, edited and resent, replacing it and
     * the reply; a blank edit is refused with a toast.
     */
    @Test
    fun theLastMessageCanBeEditedAndSentAgainButNotEmpty() {
        val chat = say(openLesson("101"), "me gusta el tren")
        // "me gusta el tren" is four words.
        AppDriver.idleUntil { words() == 4 }
        row(chat, 1).findViewById<View>(R.id.optionIV).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.editMessageLL).performClick()
        val field = chat.findViewById<EditText>(R.id.messageET)
        assertEquals("Me gusta el tren", field.text.toString())

        field.setText("   ")
        // Past the one-second send guard, so the toast comes from the blank check.
        idleFor(1100)
        chat.findViewById<View>(R.id.sendEditIV).performClick()
        assertEquals(activity.getString(R.string.please_type_message), ShadowToast.getTextOfLatestToast())
        // Ten rounds of 50 ms looper time plus 20 ms real sleep give any stray request time to
        // return before checking that nothing changed.
        repeat(10) { idleFor(50); Thread.sleep(20) }
        assertEquals(3, rv(chat).adapter!!.itemCount)
        assertEquals("Me gusta el tren", title(chat, 1))
        assertEquals(4, words())

        field.setText("quiero viajar en tren")
        chat.findViewById<View>(R.id.sendEditIV).performClick()
        // Still three rows: the edited message replaces row 1 and a new reply replaces row 2.
        AppDriver.idleUntil { rv(chat).adapter!!.itemCount == 3 && title(chat, 1) == "Quiero viajar en tren" &&
            rv(chat).findViewHolderForAdapterPosition(2) != null && title(chat, 2).contains("«quiero viajar en tren»") }
        // "quiero viajar en tren" adds four words, so 4 + 4 = 8.
        AppDriver.idleUntil { words() == 8 }
    }

    @Test
    fun aGreetingTheTutorServerFailsToSendLeavesTheLessonOpenAndUsable() {
        // No greeting arrives, so rows is 0, and the wait ends when the loader is no longer shown.
        val chat = tutorDown { openLesson("103", 0).also { AppDriver.idleUntil { !it.findViewById<View>(R.id.pbLoader).isShown } } }
        // Without a greeting the chat has no rows, yet the suggestions screen can still be opened.
        assertEquals(0, rv(chat).adapter!!.itemCount)
        openSuggestions(chat)
    }

    /**
     * With the tutor unreachable, resending an edited message keeps the edited row and drops the
     * old reply, and the chat stays usable.
     */
    @Test
    fun anEditedMessageTheTutorServerFailsToAnswerStaysInTheLesson() {
        val chat = say(openLesson("101"), "me gusta el tren")
        row(chat, 1).findViewById<View>(R.id.optionIV).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.editMessageLL).performClick()
        chat.findViewById<EditText>(R.id.messageET).setText("quiero viajar en tren")
        // Past the one-second send guard before the tap.
        idleFor(1100)
        tutorDown {
            chat.findViewById<View>(R.id.sendEditIV).performClick()
            // Two rows: the prompt and the edited message, with no reply.
            assertEquals("Quiero viajar en tren", title(awaitRows(chat, 2), 1))
            openSuggestions(chat)
        }
    }

    /**
     * The engine reports speech start from a thread other than the main one. The handler must not
     * throw there, and the tint still changes once the main looper runs.
     */
    @Test
    fun speechProgressReportedFromTheEnginesOwnThreadReachesTheSpeaker() {
        val chat = openLesson("101")
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        val speaker = row(chat, 0).findViewById<ImageView>(R.id.speakerIV)
        speaker.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        var failure: Throwable? = null
        // onStart runs on a new thread and any exception is kept for the assertion; join waits for
        // that thread to end.
        thread { try { tts.utteranceProgressListener.onStart("1") } catch (e: Throwable) { failure = e } }.join()
        assertEquals(null, failure)
        // Runs what the callback posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PorterDuffColorFilter(activity.getColor(R.color.black), PorterDuff.Mode.SRC_IN), speaker.colorFilter)
    }

    @Test
    fun aHiddenTranslationStaysHiddenWhenTheChatIsRefreshed() {
        val chat = openLesson("101")
        val first = row(chat, 0)
        first.findViewById<View>(R.id.translateLL).performClick()
        AppDriver.idleUntil { first.findViewById<View>(R.id.translatedTV).isShown }
        first.findViewById<View>(R.id.translateLL).performClick()
        say(chat, "me gusta el tren")   // the reply rebinds every row
        // The translation hidden before the reply stays hidden after every row is rebound.
        assertEquals(View.GONE, row(chat, 0).findViewById<View>(R.id.translatedTV).visibility)
        assertEquals(activity.getString(R.string.translate_to_spanish), text(row(chat, 0), R.id.translateToSpanishTV))
    }

    /**
     * Leaving the suggestions or search screen shuts down the TextToSpeech that screen created.
     */
    @Test
    fun theSuggestionAndSearchScreensReleaseTheirSpeechEnginesWhenLeft() {
        val chat = openLesson("103")
        openSuggestions(chat)
        var screen = AppDriver.await(activity, R.id.suggestionsFragment).requireView()
        // Taken while the suggestions screen is open, so it is that screen's engine.
        val suggestions = ShadowTextToSpeech.getLastTextToSpeechInstance()
        screen.findViewById<View>(R.id.backBtn).performClick()
        val back = AppDriver.await(activity, R.id.chatFragment).requireView()
        assertTrue(shadowOf(suggestions).isShutdown)

        back.findViewById<View>(R.id.searchIV).performClick()
        screen = AppDriver.await(activity, R.id.searchFragment).requireView()
        val search = ShadowTextToSpeech.getLastTextToSpeechInstance()
        screen.findViewById<View>(R.id.backBtn).performClick()
        AppDriver.await(activity, R.id.chatFragment)
        assertTrue(shadowOf(search).isShutdown)
    }
}
