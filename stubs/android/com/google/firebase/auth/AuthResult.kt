// Stand-in for Firebase Auth's AuthResult (firebase-auth), which no registry serves here; the app
// uses it only as the type of a sign-in Task's result.
package com.google.firebase.auth

/** The result of a successful sign-in. */
interface AuthResult
