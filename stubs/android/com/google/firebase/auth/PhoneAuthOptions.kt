// Stand-in for Firebase Auth's PhoneAuthOptions (firebase-auth), which no registry serves here;
// only the builder calls the app makes (OTPFragment).
package com.google.firebase.auth

import android.app.Activity
import java.util.concurrent.TimeUnit

/** What PhoneAuthProvider.verifyPhoneNumber needs: the number and the callbacks to report to. */
class PhoneAuthOptions private constructor(
    internal val phoneNumber: String,
    internal val callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks
) {

    /** The auth instance, timeout and activity are accepted for the callers' sake and not used. */
    class Builder internal constructor(@Suppress("UNUSED_PARAMETER") auth: FirebaseAuth) {
        private var phoneNumber: String? = null
        private var callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks? = null

        fun setPhoneNumber(phoneNumber: String): Builder {
            this.phoneNumber = phoneNumber
            return this
        }

        /** This stand-in sends its code at once and never times out. */
        @Suppress("UNUSED_PARAMETER")
        fun setTimeout(timeout: Long, unit: TimeUnit): Builder = this

        /**
         * This stub never ties callbacks to the activity and posts them even after it is gone; the
         * library scopes them to the activity's lifecycle.
         */
        @Suppress("UNUSED_PARAMETER")
        fun setActivity(activity: Activity): Builder = this

        fun setCallbacks(callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks): Builder {
            this.callbacks = callbacks
            return this
        }

        fun build(): PhoneAuthOptions {
            val number = requireNotNull(phoneNumber) { "setPhoneNumber() was not called" }
            val listener = requireNotNull(callbacks) { "setCallbacks() was not called" }
            return PhoneAuthOptions(number, listener)
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder(auth: FirebaseAuth): Builder = Builder(auth)
    }
}
