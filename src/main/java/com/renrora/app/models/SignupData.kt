/*
 * Immutable holder for a user account record: nineteen non-null string fields and an integer
 * onboarding_status.
 */
package com.renrora.app.models

/**
 * No property is nullable or has a default, so every value must be supplied when constructing.
 */
data class SignupData(
    val access_token: String,
    val auth_key: String,
    val created_at: String,
    val device_token: String,
    val device_type: String,
    val email: String,
    val user_id: String,
    val name: String,
    val password: String,
    val password_reset_token: String,
    val profile_image: String,
    val status: String,
    val updated_at: String,
    val verification_token: String,
    val voice_type: String,
    val login_type: String,
    val purpose: String,
    val level: String,
    val goal: String,
    val onboarding_status: Int
)
