// Stand-in for Firebase Auth's PhoneAuthProvider (firebase-auth), which no registry serves here;
// only the members the app calls (OTPFragment). No SMS is sent: the code is logged and kept in
// lastSentCode for tests.
package com.google.firebase.auth

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.firebase.FirebaseException
import java.security.SecureRandom
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class PhoneAuthProvider private constructor() {

    /** Opaque token handed to onCodeSent. */
    class ForceResendingToken internal constructor()

    /** How verifyPhoneNumber reports back; every call arrives on the main thread. */
    abstract class OnVerificationStateChangedCallbacks {
        /**
         * Never called by this stub, which has no instant verification or SMS auto-retrieval; the
         * library may call it without the user typing a code.
         */
        abstract fun onVerificationCompleted(credential: PhoneAuthCredential)

        abstract fun onVerificationFailed(exception: FirebaseException)

        open fun onCodeSent(verificationId: String, token: ForceResendingToken) {}

        /**
         * Never called here, because the timeout is ignored; the library calls it once the
         * auto-retrieval timeout passes.
         */
        open fun onCodeAutoRetrievalTimeOut(verificationId: String) {}
    }

    companion object {
        private const val TAG = "PhoneAuthProvider"

        /** "+" then 8-15 digits. */
        private val PHONE_NUMBER = Regex("""\+\d{8,15}""")

        private val random = SecureRandom()
        private val sentCodes = ConcurrentHashMap<String, String>()

        /** The code most recently "sent" by verifyPhoneNumber; null before the first one. */
        @JvmStatic
        @Volatile
        var lastSentCode: String? = null
            private set

        /**
         * A malformed number is reported through onVerificationFailed with a
         * FirebaseAuthInvalidCredentialsException. Otherwise a new 6-digit code is made for a new
         * verification id, logged ("verification code for <number>: <code>"), kept in
         * lastSentCode, and onCodeSent is called.
         */
        @JvmStatic
        fun verifyPhoneNumber(options: PhoneAuthOptions) {
            val number = options.phoneNumber
            val callbacks = options.callbacks
            val mainHandler = Handler(Looper.getMainLooper())
            if (!PHONE_NUMBER.matches(number)) {
                val error = FirebaseAuthInvalidCredentialsException(
                    "The format of the phone number provided is incorrect: $number"
                )
                mainHandler.post { callbacks.onVerificationFailed(error) }
                return
            }
            val verificationId = UUID.randomUUID().toString()
            val code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000))
            sentCodes[verificationId] = code
            lastSentCode = code
            Log.i(TAG, "verification code for $number: $code")
            val token = ForceResendingToken()
            mainHandler.post { callbacks.onCodeSent(verificationId, token) }
        }

        @JvmStatic
        fun getCredential(verificationId: String, smsCode: String): PhoneAuthCredential =
            PhoneAuthCredential(verificationId, smsCode)

        /** The code sent for a verification id, or null for an id this provider didn't issue. */
        internal fun codeSentFor(verificationId: String): String? = sentCodes[verificationId]
    }
}
