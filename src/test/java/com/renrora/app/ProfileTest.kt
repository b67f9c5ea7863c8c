/*
 * Exercises the profile tab, the settings and the screens they open against the stub server.
 * signIn adds an onboarded user, writes it into the store as the login screen would and waits for
 * the tutor. Each test then walks on through toProfile or toSettings and checks the screen, the
 * server's records and the store. The lateinit activity, user and token are set by signIn and read
 * by every helper, so signIn must run first and runs again for each case in the looped tests.
 * Server data is read or changed only inside synchronized(st).
 */
package com.renrora.app

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.ImageDecoder
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renrora.app.ui.activities.MainActivity
import com.renrora.app.ui.adapter.MembershipHistoryAdapter
import com.renrora.app.utils.UserDataStore
import com.renrora.app.utils.getPass
import com.renrora.app.utils.setRemember
import com.renrora.app.utils.saveEmail
import com.renrora.app.utils.savePassword
import com.renrora.stubserver.State
import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.InputStream
import java.util.Base64
import java.util.Locale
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowImageDecoder
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val st get() = AppDriver.server.state()
    private val store get() = UserDataStore(app)
    /**
     * Set by signIn; reading them before it runs throws, and the looped tests replace them per
     * case.
     */
    private lateinit var activity: MainActivity
    private lateinit var user: State.User
    private lateinit var token: String

    /** A signed-in, onboarded user, stored as the login screen stores one; the app shows the tutor tab. */
    private fun signIn(arrange: State.User.() -> Unit = {}) {
        activity = AppDriver.start()
        synchronized(st) {
            // The nanoTime part keeps emails distinct when a test signs in more than once.
            user = st.addUser("Ana", "ana${System.nanoTime()}@example.com", "secret1")
            // arrange runs after the defaults, so a test can override them or add records. It runs
            // under the lock, and subscription can take that lock again because synchronized is
            // reentrant.
            user.apply { purpose = "Travel"; level = "Beginner"; goal = "10 mins per day"; onboardingStatus = 1 }.arrange()
            token = st.newToken(user)
        }
        AppDriver.write {
            // Stored exactly as the server holds the user, including voice, login type and
            // premium, so screens start from the values the server returns.
            store.saveUserData(user.name, user.email, user.id.toString(), token, true, user.profileImage, 1,
                user.voiceType, user.loginType, user.premium)
            // "4" is the last step stored for an onboarded user.
            store.saveOnBoard(user.purpose, user.level, user.goal, "4")
        }
        AppDriver.await(activity, R.id.tutorFragment)
    }

    /**
     * Adds a plan that started a day ago and ends a day from now (86_400_000 ms is 24 h), so it is
     * in its term unless a test moves expireTime. The id takes the server's counter and advances
     * it.
     */
    private fun subscription(duration: String, renewing: Boolean, cancelled: Boolean = false) = synchronized(st) {
        State.Subscription().apply {
            id = st.nextId++; userId = user.id; planDuration = duration; productId = "1_monthly_subscription"
            startTime = System.currentTimeMillis() - 86_400_000; expireTime = System.currentTimeMillis() + 86_400_000
            autoRenewing = renewing; this.cancelled = cancelled
            st.subscriptions.add(this)
        }
    }

    /**
     * The cast to T is unchecked, so a wrong type fails where the result is used.
     */
    private fun <T : View> view(id: Int): T = AppDriver.screen(activity).requireView().findViewById(id)
    private fun text(id: Int) = view<TextView>(id).text.toString()
    private fun click(id: Int) { view<View>(id).performClick() }

    private fun toProfile(): View {
        // Switches tabs as the bottom bar does; the wait on the name text means the profile's data
        // has loaded.
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav_view).selectedItemId = R.id.profileFragment
        AppDriver.await(activity, R.id.profileFragment)
        AppDriver.idleUntil { text(R.id.userNameTV) == user.name }
        return AppDriver.screen(activity).requireView()
    }

    private fun toSettings(rowId: Int? = null, dest: Int? = null) {
        toProfile()
        click(R.id.settingIV)
        AppDriver.await(activity, R.id.settingFragment)
        // dest is required whenever rowId is given.
        if (rowId != null) { click(rowId); AppDriver.await(activity, dest!!) }
    }

    /** Picks [item] in the bottom sheet that the tapped row opened. */
    private fun pick(item: String) {
        // The sheet is the latest dialog, and its rows appear after binding, so this waits for the
        // item before tapping its row.
        val rv = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.interestRV)
        AppDriver.idleUntil { (0 until rv.childCount).any { rv.getChildAt(it).findViewById<TextView>(R.id.categoryTV).text == item } }
        val row = (0 until rv.childCount).map { rv.getChildAt(it) }.first { it.findViewById<TextView>(R.id.categoryTV).text == item }
        row.findViewById<View>(R.id.editMessageLL).performClick()
        AppDriver.idleUntil { true }
    }

    /** Answers the settings' own confirm dialog with Yes. */
    private fun confirm(message: Int) {
        val dialog = ShadowDialog.getLatestDialog()
        // Asserts the message first, so a wrong dialog fails here instead of taking the wrong
        // action.
        assertEquals(app.getString(message), dialog.findViewById<TextView>(R.id.messageTV).text.toString())
        dialog.findViewById<View>(R.id.yesBtn).performClick()
    }

    /**
     * Returns null when no alert exists or the latest one is not showing.
     */
    private fun alert(): AlertDialog? = ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }

    private fun assertStoreCleared() {
        // Cleared means an empty token and a false login flag.
        AppDriver.idleUntil { runBlocking { store.authToken.first() } == "" }
        assertFalse(runBlocking { store.isLogin().first() })
    }

    private fun assertLoggedOutByServer() {
        // The order matters: the alert appears, the store is cleared behind it, and only then does
        // OK lead to welcome.
        AppDriver.idleUntil { alert()?.let { shadowOf(it).message == app.getString(R.string.unauthorized_access_detected) } == true }
        assertStoreCleared()
        alert()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppDriver.await(activity, R.id.welcomeFragment)
    }

    @Test
    fun profileShowsTheServersFiguresAndSharesTheInviteLink() {
        // Sets figures on the server and adds one conversation for this user, so the count reads
        // "1".
        signIn { wordsSpoken = 42; streak = 5; st.conversations.add(State.Conversation().apply { roomNo = "r$id"; userId = id }) }
        val profile = toProfile()
        assertEquals("1", text(R.id.convCountTv))
        assertEquals("42", text(R.id.wordCountTv))
        assertEquals("5", text(R.id.streakTv))
        // The invite link is the server's base URL plus invite/ and the user id.
        val link = AppDriver.server.baseUrl() + "invite/" + user.id
        assertEquals(link, text(R.id.linkTV))
        // The user is not premium, so the upgrade button shows.
        assertEquals(View.VISIBLE, profile.findViewById<View>(R.id.getPremiumBtn).visibility)

        click(R.id.copyLinkIv)
        // The copy button puts the same link on the clipboard.
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(link, clip.getItemAt(0).text.toString())
        click(R.id.whatsappIV)
        // The share button starts a send intent aimed at one package, with the link as its text.
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("com.whatsapp", share.`package`)
        assertEquals(link, share.getStringExtra(Intent.EXTRA_TEXT))

    }

    @Test
    fun premiumIsCheckedAgainOnEachResumeOfTheProfileTab() {
        lateinit var sub: State.Subscription
        signIn { premium = true; sub = subscription("1Monthly", renewing = true) }
        val profile = toProfile()
        AppDriver.idleUntil { profile.findViewById<View>(R.id.getPremiumBtn).visibility == View.GONE }
        // After the profile's check, the store holds premium as true.
        assertTrue(runBlocking { store.premiumStatus.first() })

        // The plan stopped renewing and ran out while the user was in the settings; only the
        // profile's check on resume cancels it.
        click(R.id.settingIV)
        AppDriver.await(activity, R.id.settingFragment)
        // Ends the plan on the server one second ago, with no renewal, and marks the user as no
        // longer premium.
        synchronized(st) { sub.autoRenewing = false; sub.expireTime = System.currentTimeMillis() - 1000; user.premium = false }
        click(R.id.backBtn)
        AppDriver.await(activity, R.id.profileFragment)
        // Back on the profile, its resume check marks the plan cancelled on the server and clears
        // premium in the store; the upgrade button then shows again.
        AppDriver.idleUntil { synchronized(st) { sub.cancelled } && !runBlocking { store.premiumStatus.first() } }
        AppDriver.idleUntil { view<View>(R.id.getPremiumBtn).visibility == View.VISIBLE }
    }

    /**
     * Uses ImageDecoderFdShadow so the picked photo can be shown on the edit screen.
     */
    @Test
    @Config(shadows = [ImageDecoderFdShadow::class])
    fun editProfileChangesNameAnswersAndPhotoOnTheServer() {
        signIn()
        toSettings(R.id.accountSettingLL, R.id.editProfileFragment)
        assertEquals("Ana", text(R.id.userNameET))
        assertEquals("Travel", text(R.id.whyLearnET))
        assertEquals("Beginner", text(R.id.levelET))
        assertEquals("10 mins per day", text(R.id.dailyLeaningET))

        // A single space counts as empty, so the save is refused with the required-field error and
        // the screen stays.
        view<TextView>(R.id.userNameET).text = " "
        click(R.id.saveBtn)
        assertEquals(app.getString(R.string.fieldRequired), view<TextView>(R.id.userNameET).error)
        assertEquals(R.id.editProfileFragment, AppDriver.destination(activity))
        view<TextView>(R.id.userNameET).text = "Ana María"
        click(R.id.levelRL)
        pick("Advanced")
        assertEquals("Advanced", text(R.id.levelET))

        val png = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="
        // Writes the picked image to a cache file, whose bytes the server's copy is later compared
        // with.
        val photo = File(app.cacheDir, "picked.png").apply { writeBytes(Base64.getDecoder().decode(png)) }
        // Granted up front so the edit button opens the picker without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
        click(R.id.editIV)
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        // Answers the picker with the file's URI, as if the user chose it.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))

        click(R.id.saveBtn)
        AppDriver.await(activity, R.id.settingFragment)
        synchronized(st) {
            assertEquals("Ana María", user.name)
            assertEquals("Advanced", user.level)
            // The stored image URL ends with /files/ and a key into the server's files; the
            // uploaded bytes must equal the picked file.
            val stored = user.profileImage.substringAfterLast("/files/")
            assertTrue(photo.readBytes().contentEquals(st.files[stored]))
        }
        assertEquals("Profile updated successfully", ShadowToast.getTextOfLatestToast())
        // The store updates after the toast, so this waits for the new name; the stored picture
        // URL is the server's.
        AppDriver.idleUntil { runBlocking { store.userName.first() } == "Ana María" }
        assertEquals(user.profileImage, runBlocking { store.profilePic.first() })
    }

    @Test
    fun changedPasswordIsTheOneToSignInWith() {
        signIn()
        // Stores remembered login details as the login form keeps them, so the new password can be
        // checked there later.
        saveEmail(app, activity, user.email); savePassword(app, activity, "secret1"); setRemember(app, activity, true)
        toSettings(R.id.changePwdLL, R.id.changePasswordFragment)
        view<TextView>(R.id.oldPwdET).text = "secret1"
        view<TextView>(R.id.newPwdET).text = "newpass7"
        view<TextView>(R.id.rePwdET).text = "newpass7"
        click(R.id.saveBtn)
        AppDriver.await(activity, R.id.settingFragment)
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast())
        assertEquals("newpass7", synchronized(st) { user.password })
        // The remembered password has been replaced by the new one.
        assertEquals("newpass7", getPass(app, activity))

        // The next visit's login form holds the new password and signs in with it.
        activity = AppDriver.start()
        // After a new start on welcome, the login form is filled from the remembered details and
        // signs in with the new password.
        AppDriver.await(activity, R.id.welcomeFragment)
        click(R.id.continueWithEmailLL)
        AppDriver.await(activity, R.id.loginFragment)
        assertEquals("newpass7", text(R.id.passwordEt))
        click(R.id.loginBtn)
        AppDriver.await(activity, R.id.tutorFragment)
    }

    @Test
    fun changePasswordChecksItsFieldsAndShowsTheServersRefusal() {
        signIn()
        toSettings(R.id.changePwdLL, R.id.changePasswordFragment)
        click(R.id.saveBtn)
        // With an empty form, the old-password field gets the required-field error.
        assertEquals(app.getString(R.string.fieldRequired), view<TextView>(R.id.oldPwdET).error)
        view<TextView>(R.id.oldPwdET).text = "wrong1"
        view<TextView>(R.id.newPwdET).text = "abc"
        view<TextView>(R.id.rePwdET).text = "abcdef"
        click(R.id.saveBtn)
        // A three-letter new password is refused locally and no request is made, so no alert
        // shows.
        assertEquals("Please enter valid password", view<TextView>(R.id.newPwdET).error)
        assertEquals(null, alert())

        view<TextView>(R.id.newPwdET).text = "abcdef"
        click(R.id.saveBtn)
        AppDriver.idleUntil { alert() != null }
        // With valid fields, the server checks the old password; its refusal text shows in an
        // alert and the server's password is unchanged.
        assertEquals("Old password is incorrect", shadowOf(alert()).message)
        assertEquals(R.id.changePasswordFragment, AppDriver.destination(activity))
        assertEquals("secret1", synchronized(st) { user.password })
    }

    @Test
    fun changeVoiceStoresTheNewType() {
        signIn()
        toSettings(R.id.changeVoiceLL, R.id.changeVoiceragment)
        // The current voice is shown in a view whose id is rePwdET.
        assertEquals("Female", text(R.id.rePwdET))
        click(R.id.voiceLL)
        pick("Male")
        click(R.id.saveBtn)
        AppDriver.await(activity, R.id.settingFragment)
        // Picking Male stores "2" on the server and in the store, and reopening the screen shows
        // Male again.
        assertEquals("2", synchronized(st) { user.voiceType })
        assertEquals("2", runBlocking { store.voiceType.first() })
        click(R.id.changeVoiceLL)
        AppDriver.await(activity, R.id.changeVoiceragment)
        assertEquals("Male", text(R.id.rePwdET))
    }

    @Test
    fun membershipShowsTheActivePlanAndTheHistory() {
        // Adds one ended plan and one renewing plan.
        signIn { subscription("1Monthly", renewing = false, cancelled = true); subscription("3Monthly", renewing = true) }
        toSettings(R.id.manageMembershipLL, R.id.manageMembershipFragment)
        AppDriver.idleUntil { text(R.id.subscDesriptionTV) == "3Monthly" }
        // The active plan is the three-month one: 29.99 in total, shown as "9.99 monthly".
        assertEquals("29.99", text(R.id.totalPriceTV))
        assertEquals("9.99 monthly", text(R.id.monthlyPrice))

        click(R.id.backBtn)
        AppDriver.await(activity, R.id.settingFragment)
        // The history is the same screen, opened from the history row.
        click(R.id.membershipHistoryTV)
        AppDriver.await(activity, R.id.manageMembershipFragment)
        val history = view<RecyclerView>(R.id.historyRV)
        AppDriver.idleUntil { history.childCount == 2 }
        val rows = (0 until 2).map { AppDriver.texts(history.getChildAt(it)) }
        // Rows come in this order: the active plan with its price, then the ended plan marked
        // Expired.
        assertTrue(rows[0].containsAll(listOf("3Monthly", "Active", "29.99")))
        assertTrue(rows[1].containsAll(listOf("1Monthly", "Expired")))
    }

    @Test
    fun membershipHistoryWithoutPlansSaysSo() {
        signIn()
        toSettings(R.id.membershipHistoryTV, R.id.manageMembershipFragment)
        // With no plans at all, the no-data text replaces the list.
        AppDriver.idleUntil { view<View>(R.id.noDataFoundTV).visibility == View.VISIBLE }
        assertEquals(View.GONE, view<View>(R.id.historyRV).visibility)
    }

    @Test
    fun manageMembershipWithOnlyAnEndedPlanShowsNoPlan() {
        signIn { subscription("1Monthly", renewing = false, cancelled = true) }
        toSettings(R.id.manageMembershipLL, R.id.manageMembershipFragment)
        AppDriver.idleUntil { view<View>(R.id.noDataFoundTV).visibility == View.VISIBLE }
        // An ended plan counts as none, so there is no change-plan link and no plan card.
        assertEquals(listOf(View.GONE, View.GONE), listOf(view<View>(R.id.changePlanTV).visibility, view<View>(R.id.rootRL).visibility))
    }

    @Test
    fun phoneUsersHaveNoPasswordToChange() {
        signIn { loginType = "3" }
        toSettings()
        // Login type "3" hides the change-password row.
        assertEquals(View.GONE, view<View>(R.id.changePwdLL).visibility)
    }

    @Test
    fun settingsOpenTheTermsAndAboutPages() {
        signIn()
        for ((row, title) in listOf(R.id.termsLL to R.string.terms_conditions, R.id.aboutUseLL to R.string.about_us)) {
            // The first pass starts on the tutor, so it opens the settings; later passes are
            // already back on them after the back press.
            if (AppDriver.destination(activity) != R.id.settingFragment) toSettings()
            click(row)
            AppDriver.await(activity, R.id.webViewFragment)
            assertEquals(app.getString(title), text(R.id.titleTv))
            // Going back from the page returns to the settings.
            activity.onBackPressedDispatcher.onBackPressed()
            AppDriver.await(activity, R.id.settingFragment)
        }
    }

    @Test
    fun aLinkOnTheTermsPageOpensInThatPage() {
        signIn()
        toSettings(R.id.termsLL, R.id.webViewFragment)
        val web = view<WebView>(R.id.webView)
        // The page's view loads the tapped link itself.
        @Suppress("DEPRECATION")
        web.webViewClient.shouldOverrideUrlLoading(web, "https://app-site.example/privacy.html")
        assertEquals("https://app-site.example/privacy.html", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun planPriceRoundsUpInALocaleWithADecimalComma() {
        val default = Locale.getDefault()
        // This locale uses a decimal comma; 2.01 must still round up to 2.1.
        Locale.setDefault(Locale.GERMANY)
        try {
            // A delta of 0.0 demands an exact match.
            assertEquals(2.1, MembershipHistoryAdapter(emptyList()).roundOffDecimal(2.01), 0.0)
        } finally {
            // Restored in finally so later tests keep the default locale even when the assert
            // fails.
            Locale.setDefault(default)
        }
    }

    @Test
    fun screensRestoredInANewProcessShowTheStoredUser() {
        // Each case gives what to add to the user, how to reach the screen and what that screen
        // must show once restored.
        val cases: List<Triple<State.User.() -> Unit, () -> Unit, () -> Boolean>> = listOf(
            Triple({}, { toProfile() }, { text(R.id.userNameTV) == user.name }),
            Triple({}, { toSettings(R.id.accountSettingLL, R.id.editProfileFragment) },
                { listOf(text(R.id.whyLearnET), text(R.id.levelET), text(R.id.dailyLeaningET)) == listOf("Travel", "Beginner", "10 mins per day") }),
            Triple({ subscription("3Monthly", renewing = true) }, { toSettings(R.id.manageMembershipLL, R.id.manageMembershipFragment) },
                { text(R.id.subscDesriptionTV) == "3Monthly" }),
        )
        for ((arrange, open, shown) in cases) {
            signIn(arrange)
            open()
            // Records the screen so the restored activity can be checked against it.
            val screen = AppDriver.destination(activity)!!
            // The restored activity replaces the field, so the shown check and later helpers read
            // the new one.
            activity = AppDriver.restoreInNewProcess(activity)
            AppDriver.await(activity, screen)
            AppDriver.idleUntil { shown() }
            // The stored token survives the restore.
            assertEquals(token, runBlocking { store.authToken.first() })
        }
    }

    @Test
    fun logoutClearsTheStoreAndOpensWelcome() {
        signIn()
        toSettings()
        click(R.id.logoutLL)
        confirm(R.string.are_you_sure_want_to_logout)
        AppDriver.await(activity, R.id.welcomeFragment)
        assertStoreCleared()
        // The server no longer holds the signed-in token.
        assertFalse(synchronized(st) { user.tokens.contains(token) })
    }

    @Test
    fun deleteAccountRemovesTheUserOnTheServer() {
        signIn()
        toSettings()
        click(R.id.deleteAccLL)
        confirm(R.string.are_you_sure_want_to_delete_account)
        AppDriver.await(activity, R.id.welcomeFragment)
        assertStoreCleared()
        // The user record is gone from the server.
        assertFalse(synchronized(st) { st.users.containsKey(user.id) })
    }

    @Test
    fun aRevokedTokenOnAnyOfTheseScreensLogsOut() {
        // Empties the user's tokens on the server under its lock, so the next request with the
        // stored token is refused.
        val revoke = { synchronized(st) { user.tokens.clear() } }
        // Each case revokes on one screen, then does something that calls the server: returning to
        // the profile, saving a password, saving a voice, opening membership or logging out.
        val cases: List<() -> Unit> = listOf(
            { toProfile(); click(R.id.settingIV); AppDriver.await(activity, R.id.settingFragment); revoke(); click(R.id.backBtn) },
            {
                toSettings(R.id.changePwdLL, R.id.changePasswordFragment); revoke()
                // All three fields get the old password, which passes the local checks, so the
                // request is sent.
                listOf(R.id.oldPwdET, R.id.newPwdET, R.id.rePwdET).forEach { view<TextView>(it).text = "secret1" }
                click(R.id.saveBtn)
            },
            { toSettings(R.id.changeVoiceLL, R.id.changeVoiceragment); revoke(); click(R.id.saveBtn) },
            { toSettings(); revoke(); click(R.id.manageMembershipLL) },
            { toSettings(); revoke(); click(R.id.logoutLL); confirm(R.string.are_you_sure_want_to_logout) },
        )
        for (case in cases) {
            // Signs in afresh for each case, since the previous case ended signed out on welcome.
            signIn()
            case()
            assertLoggedOutByServer()
        }
    }
}

/**
 * Robolectric's ImageDecoder shadow lacks API 35's file-descriptor nCreate, which ImageView.setImageURI
 * reaches for a picked image; this hands the descriptor to the shadow's stream decoder.
 */
@Implements(ImageDecoder::class, isInAndroidSdk = false)
class ImageDecoderFdShadow : ShadowImageDecoder() {
    /**
     * Replaces the descriptor form of nCreate. The descriptor is wrapped in a FileInputStream and
     * passed, with a 16384-byte buffer and the source, to the shadow's private stream method,
     * which is found by reflection and made accessible; length and preferAnimation go unused.
     */
    companion object {
        @JvmStatic
        @Implementation
        fun nCreate(fd: FileDescriptor, length: Long, preferAnimation: Boolean, src: ImageDecoder.Source): ImageDecoder? =
            ShadowImageDecoder::class.java.getDeclaredMethod("ImageDecoder_nCreateInputStream",
                InputStream::class.java, ByteArray::class.java, ImageDecoder.Source::class.java)
                .apply { isAccessible = true }.invoke(null, FileInputStream(fd), ByteArray(16384), src) as ImageDecoder?
    }
}
