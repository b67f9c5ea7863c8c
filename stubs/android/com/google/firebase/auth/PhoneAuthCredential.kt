// Stand-in for Firebase Auth's PhoneAuthCredential (firebase-auth), which no registry serves
// here; only the member the app calls (smsCode).
package com.google.firebase.auth

/** A verification id with the code the user entered; made by PhoneAuthProvider.getCredential. */
class PhoneAuthCredential internal constructor(
    internal val verificationId: String,
    val smsCode: String?
)
