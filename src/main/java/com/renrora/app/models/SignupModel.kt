/*
 * Wraps one SignupData together with a message string and an integer status.
 */
package com.renrora.app.models

data class SignupModel(
    val data: SignupData,
    val message: String,
    val status: Int
)
