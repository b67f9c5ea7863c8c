// Stand-in for Firebase Auth's phone sign-in (com.google.firebase:firebase-auth), which no
// registry serves here; only the members the app calls (OTPFragment), written from its calls.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * Signs in with a phone credential: it succeeds only when the credential's code is the one
 * PhoneAuthProvider.verifyPhoneNumber sent for that verification id. The returned Task is already
 * complete; its listeners run on the main thread.
 */
class FirebaseAuth private constructor() {

    fun signInWithCredential(credential: PhoneAuthCredential): Task<AuthResult> {
        val sentCode = PhoneAuthProvider.codeSentFor(credential.verificationId)
        return if (sentCode != null && sentCode == credential.smsCode) {
            Tasks.forResult<AuthResult>(SignedIn)
        } else {
            Tasks.forException(
                FirebaseAuthInvalidCredentialsException(
                    "The verification code is invalid for this verification id."
                )
            )
        }
    }

    private object SignedIn : AuthResult

    companion object {
        private val instance = FirebaseAuth()

        /**
         * Needs no setup in this stub; the library's getInstance throws IllegalStateException when
         * the default FirebaseApp was never initialized.
         */
        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
