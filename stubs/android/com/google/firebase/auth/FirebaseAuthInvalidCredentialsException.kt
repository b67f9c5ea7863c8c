// Stand-in for Firebase Auth's FirebaseAuthInvalidCredentialsException (firebase-auth), which no
// registry serves here; only what the app uses: it is a FirebaseException (tested with `is`).
package com.google.firebase.auth

import com.google.firebase.FirebaseException

/** A malformed phone number or a wrong verification code. */
class FirebaseAuthInvalidCredentialsException(message: String) : FirebaseException(message)
