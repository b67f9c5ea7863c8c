/*
 * Pairs a sign-in status code and message with profile data.
 */
package com.renrora.app.models

data class SignInModel(
    val data: ProfileData,
    val message: String,
    val status: Int
)
