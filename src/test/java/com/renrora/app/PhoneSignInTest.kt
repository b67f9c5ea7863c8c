/*
 * Covers phone sign-in end to end. sendCode goes from welcome to the phone screen and waits on the
 * OTP screen until a verification id exists; enterCode then types a code and continues. Each test
 * checks where the app lands, what the stub server holds for the number and what the preferences
 * store now contains. PhoneAuthProvider.lastSentCode gives the code that went out, so a test can
 * type the right one or a wrong one.
 */
package com.renrora.app

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.datastore.preferences.core.Preferences
import com.google.firebase.auth.PhoneAuthProvider
import com.renrora.app.ui.activities.MainActivity
import com.renrora.app.ui.fragments.OTPFragment
import com.renrora.app.utils.UserDataStore
import com.renrora.app.utils.datastore
import `in`.aabhasjindal.otptextview.OtpTextView
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Phone sign-in with a one-time code, from the welcome screen (issue 5). */
@RunWith(RobolectricTestRunner::class)
class PhoneSignInTest {
    private val state get() = AppDriver.server.state()

    /**
     * Takes one blocking snapshot of the preferences; call it again for fresh values.
     */
    private fun prefs(): Preferences = runBlocking { RuntimeEnvironment.getApplication().datastore.data.first() }
    private fun MainActivity.v(id: Int): View = AppDriver.screen(this).requireView().findViewById(id)

    /** Welcome → phone → number typed and sent; gives the OTP screen once the code is sent. */
    private fun sendCode(number: String): Pair<MainActivity, OTPFragment> {
        val a = AppDriver.start()
        AppDriver.await(a, R.id.welcomeFragment)
        a.v(R.id.continueWithPhoneLL).performClick()
        AppDriver.await(a, R.id.phoneFragment)
        (a.v(R.id.etPhone) as EditText).setText(number)
        a.v(R.id.nextBtn).performClick()
        val otp = AppDriver.await(a, R.id.OTPFragment) as OTPFragment
        // A non-null id means the send finished, so a code can be entered.
        AppDriver.idleUntil { otp.mVerificationId != null }
        return a to otp
    }

    private fun MainActivity.enterCode(code: String) {
        ((v(R.id.phoneLL) as OtpTextView).getChildAt(0) as EditText).setText(code)
        v(R.id.continueBtn).performClick()
    }

    @Test
    fun newNumberSignsInWithSentCodeAndReachesInterest() {
        val (a, _) = sendCode("6125550123")  // the code goes out only to "+" and 8-15 digits
        a.enterCode(PhoneAuthProvider.lastSentCode!!)
        AppDriver.await(a, R.id.interestFragment)
        // The number has a server account only after a right code; the wrong-code test asserts
        // null.
        val user = state.userByPhone("6125550123")
        // The token is written after navigation, so this waits until the stored one matches the
        // server's newest token.
        AppDriver.idleUntil { prefs()[UserDataStore.AUTH_TOKEN] == user.tokens.last() }
        val p = prefs()
        // Login type "3" marks a phone sign-in, and last step "0" means onboarding has not begun.
        assertEquals(listOf(user.id.toString(), "3", "0"),
            listOf(p[UserDataStore.USERID], p[UserDataStore.LOGIN_TYPE], p[UserDataStore.SCREEN]))
        assertEquals(true to false, p[UserDataStore.ISLOGIN] to p[UserDataStore.ISPREMIUM])
    }

    @Test
    fun knownOnboardedNumberReachesTutor() {
        // An existing onboarded account for the number, so sign-in must skip the questions and
        // show its stored purpose.
        state.addUser("Flor", "", "").also { it.phone = "6125550177"; it.onboardingStatus = 1; it.purpose = "Travel" }
        val (a, _) = sendCode("6125550177")
        a.enterCode(PhoneAuthProvider.lastSentCode!!)
        AppDriver.await(a, R.id.tutorFragment)
        AppDriver.idleUntil { prefs()[UserDataStore.SCREEN] == "4" }
        assertEquals("Travel" to 1, prefs()[UserDataStore.PURPOSE] to prefs()[UserDataStore.IS_ONBOARD])
    }

    @Test
    fun wrongCodeIsRefusedAndResendAfterCountdownSendsANewCode() {
        val (a, otp) = sendCode("6125550144")
        val sent = PhoneAuthProvider.lastSentCode!!
        // Adds one to the sent code, wraps at a million and zero-pads to six digits, so it always
        // differs: "123456" gives "123457", and "999999" gives "000000".
        a.enterCode("%06d".format((sent.toInt() + 1) % 1_000_000))
        AppDriver.idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Wrong OTP please check again.", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.OTPFragment, AppDriver.destination(a))
        // A refused code creates no account.
        assertNull(state.userByPhone("6125550144"))

        val resend = a.v(R.id.resendCodeTv) as TextView
        assertEquals(true, resend.text.startsWith("Resend code in :"))
        val firstId = otp.mVerificationId
        // Moving the clock 61 s runs the countdown out, so the label turns into the resend text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals(a.getString(R.string.resend_code), resend.text.toString())
        resend.performClick()
        // A changed verification id shows that the resend went out; the new code then signs in.
        AppDriver.idleUntil { otp.mVerificationId != firstId }
        a.enterCode(PhoneAuthProvider.lastSentCode!!)
        AppDriver.await(a, R.id.interestFragment)
    }

    @Test
    fun shortOrEmptyNumberShowsItsMessageWithNoCodeSent() {
        // Kept to prove that neither refused tap sends a code.
        val before = PhoneAuthProvider.lastSentCode
        val a = AppDriver.start()
        AppDriver.await(a, R.id.welcomeFragment)
        a.v(R.id.continueWithPhoneLL).performClick()
        AppDriver.await(a, R.id.phoneFragment)
        val phone = a.v(R.id.etPhone) as EditText
        a.v(R.id.nextBtn).performClick()
        // Empty input gets the required-field error.
        assertEquals(a.getString(R.string.fieldRequired), phone.error?.toString())
        phone.setText("612555")
        a.v(R.id.nextBtn).performClick()
        // Six digits gets the valid-number error.
        assertEquals(a.getString(R.string.validNo), phone.error?.toString())
        // Lets queued work run before checking that neither tap navigated or sent a code.
        AppDriver.idleUntil { true }
        assertEquals(R.id.phoneFragment, AppDriver.destination(a))
        assertEquals(before, PhoneAuthProvider.lastSentCode)
    }
}
