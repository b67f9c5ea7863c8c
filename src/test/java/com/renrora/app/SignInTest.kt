/*
 * Drives MainActivity under Robolectric from the welcome screen to the login, sign-up,
 * forgot-password and terms screens. It types into fields and clicks views of the fragment
 * AppDriver.screen returns. Then it checks the destination, toasts and dialogs, the users held in
 * AppDriver.server's state, and the preferences in the app's DataStore. Every test begins with
 * openLogin, which starts a new activity and waits for the login screen. Results that arrive later
 * are waited for with AppDriver.await or idleUntil before any assertion reads them.
 */
package com.renrora.app

import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.datastore.preferences.core.Preferences
import com.renrora.app.ui.activities.MainActivity
import com.renrora.app.utils.UserDataStore
import com.renrora.app.utils.datastore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Sign in, sign up, forgot password and the terms page, from the welcome screen (issue 4). */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val state get() = AppDriver.server.state()

    /**
     * Takes one snapshot of the stored preferences as the first value the DataStore flow emits,
     * blocking the test thread until it is read; later writes need a new call.
     */
    private fun prefs(): Preferences = runBlocking { app.datastore.data.first() }
    /**
     * Views are found in the view of the fragment AppDriver.screen gives, not in the activity's
     * layout. So an id used on several screens, such as emailET on login, sign-up and forgot
     * password, resolves on the screen now shown.
     */
    private fun MainActivity.v(id: Int): View = AppDriver.screen(this).requireView().findViewById(id)
    private fun MainActivity.type(id: Int, text: String) = (v(id) as EditText).setText(text)
    private fun MainActivity.click(id: Int) = v(id).performClick()
    /**
     * Gives the text set through setError on the field, or null when the field shows no error.
     */
    private fun MainActivity.error(id: Int) = (v(id) as TextView).error?.toString()

    private fun openLogin(): MainActivity {
        val activity = AppDriver.start()
        AppDriver.await(activity, R.id.welcomeFragment)
        activity.click(R.id.continueWithEmailLL)
        AppDriver.await(activity, R.id.loginFragment)
        return activity
    }

    /**
     * Both fields are typed before the click, so the login screen reads the new values when the
     * button is pressed.
     */
    private fun MainActivity.login(email: String, password: String) {
        type(R.id.emailET, email); type(R.id.passwordEt, password); click(R.id.loginBtn)
    }

    @Test
    fun signUpThenSignInReachesInterestWithUserStored() {
        val a = openLogin()
        a.click(R.id.signupBtn)
        AppDriver.await(a, R.id.signupFragment)
        a.type(R.id.nameET, "Ana"); a.type(R.id.emailET, "ana@example.com"); a.type(R.id.passwordEt, "secret1")
        // On the sign-up screen this button stands for accepting the terms.
        // inputChecksShowOnTheirFieldWithNoRequest leaves it unticked and gets the acceptTerms
        // error on termsTV instead of an account.
        a.click(R.id.rememberRB)
        a.click(R.id.SignupBtn)
        AppDriver.await(a, R.id.loginFragment)
        assertEquals(a.getString(R.string.account_created_text), ShadowToast.getTextOfLatestToast())
        val user = state.userByEmail("ana@example.com")
        assertEquals("Ana" to "secret1", user.name to user.password)

        a.login("ana@example.com", "secret1")
        AppDriver.await(a, R.id.interestFragment)
        // The interest screen can appear before the DataStore write lands, so the token is polled
        // for rather than read once.
        AppDriver.idleUntil { prefs()[UserDataStore.AUTH_TOKEN] != null }
        val p = prefs()
        // The stored token must be the newest one the server issued to this user, the one this
        // login produced.
        assertEquals(user.tokens.last(), p[UserDataStore.AUTH_TOKEN])
        // USERID is stored as text, so the numeric server id is compared through toString, and
        // LOGIN_TYPE is expected as "1" after this email login.
        assertEquals(listOf(user.id.toString(), "ana@example.com", "Ana", "1"),
            listOf(p[UserDataStore.USERID], p[UserDataStore.EMAIL], p[UserDataStore.USERNAME], p[UserDataStore.LOGIN_TYPE]))
        assertEquals(true to false, p[UserDataStore.ISLOGIN] to p[UserDataStore.ISPREMIUM])
        assertEquals("2", user.deviceType)  // device_type reaches its own field
    }

    @Test
    fun rememberMeRefillsFieldsAndOnboardedUserReachesTutor() {
        // With onboardingStatus 1 on the server, the login goes to the tutor tab rather than
        // interest, and IS_ONBOARD is stored as 1.
        state.addUser("Bea", "bea@example.com", "secret2").onboardingStatus = 1
        val a = openLogin()
        a.click(R.id.rememberRB)
        a.login("bea@example.com", "secret2")
        AppDriver.await(a, R.id.tutorFragment)
        assertEquals(1, prefs()[UserDataStore.IS_ONBOARD])
        // The first activity is finished and a new one opened, so the refilled fields come from
        // what remember-me stored rather than from the old views.
        a.finish()

        val next = openLogin()
        assertEquals("bea@example.com", (next.v(R.id.emailET) as EditText).text.toString())
        assertEquals("secret2", (next.v(R.id.passwordEt) as EditText).text.toString())
    }

    @Test
    fun wrongPasswordShowsServerMessageAndStays() {
        state.addUser("Cai", "cai@example.com", "secret3")
        val a = openLogin()
        a.login("cai@example.com", "wrong-pass")
        // The refusal appears as an alert dialog holding the server's message, so the test waits
        // for the dialog to exist before reading it.
        AppDriver.idleUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals("Invalid email or password", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        assertEquals(R.id.loginFragment, AppDriver.destination(a))
        assertNull(prefs()[UserDataStore.AUTH_TOKEN])
    }

    @Test
    fun forgotPasswordForKnownEmailToastsServerMessageThenLogin() {
        val user = state.addUser("Dan", "dan@example.com", "secret4")
        val a = openLogin()
        a.click(R.id.forgetPwdTv)
        AppDriver.await(a, R.id.forgetPasswordFragment)
        a.type(R.id.emailET, "dan@example.com")
        a.click(R.id.submitBtn)
        AppDriver.await(a, R.id.loginFragment)
        assertEquals("A link to reset your password has been sent to dan@example.com", ShadowToast.getTextOfLatestToast())
        // A non-empty reset token on the server's user shows the reset request reached the server
        // and not only the toast.
        assertEquals(true, user.resetToken.isNotEmpty())
    }

    @Test
    fun inputChecksShowOnTheirFieldWithNoRequest() {
        val a = openLogin()
        // The bad inputs are checked in turn on one screen: an empty email, an address with no dot
        // after the @, then the 5-character password "abc12". Each error is read from the field it
        // belongs to.
        a.login("", "secret5")
        assertEquals(a.getString(R.string.fieldRequired), a.error(R.id.emailET))
        a.login("eve@example", "secret5")
        assertEquals(a.getString(R.string.please_enter_a_valid_email), a.error(R.id.emailET))
        a.login("eve@example.com", "abc12")
        assertEquals(a.getString(R.string.password_length), a.error(R.id.passwordEt))

        a.click(R.id.signupBtn)
        AppDriver.await(a, R.id.signupFragment)
        a.type(R.id.nameET, "Eve"); a.type(R.id.emailET, "eve@example.com"); a.type(R.id.passwordEt, "secret5")
        a.click(R.id.SignupBtn)
        assertEquals(a.getString(R.string.acceptTerms), a.error(R.id.termsTV))
        AppDriver.idleUntil { true }
        assertNull(ShadowDialog.getLatestDialog())   // the progress dialog goes up before every call
        // No user exists on the server for this email, so the refused sign-up sent nothing.
        assertNull(state.userByEmail("eve@example.com"))
        assertEquals(R.id.signupFragment, AppDriver.destination(a))
    }

    @Test
    fun termsLinkOpensWebPageWithTitleAndAddress() {
        val a = openLogin()
        a.click(R.id.signupBtn)
        AppDriver.await(a, R.id.signupFragment)
        a.click(R.id.termsTV)
        AppDriver.await(a, R.id.webViewFragment)
        assertEquals(a.getString(R.string.terms_conditions), (a.v(R.id.titleTv) as TextView).text.toString())
        // The terms page is a fixed address, read back through the WebView shadow's last loaded
        // URL.
        assertEquals("https://app.example/TermsandConditions.html", shadowOf(a.v(R.id.webView) as WebView).lastLoadedUrl)
    }
}
