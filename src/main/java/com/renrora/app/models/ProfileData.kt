/*
 * Holds one user's profile record (account state, credentials and tokens) as a single immutable
 * value with no behaviour of its own.
 */
package com.renrora.app.models

/**
 * Every property is a non-null val, so all twenty-eight must be supplied when constructing, and a
 * changed profile is made with copy; the generated equals, hashCode and toString use every
 * property.
 */
data class ProfileData(
    val access_token: String,
    val auth_key: String,
    val conversation: String,
    val created_at: Int,
    val daily_streak: String,
    val device_token: String,
    val device_type: String,
    val email: String,
    val voice_type: String,
    val goal: String,
    val user_id: Int,
    val level: String,
    val name: String,
    val onboarding_status: Int,
    val password: String,
    val password_reset_token: String,
    val phone: String,
    val premium_user: String,
    val profile_image: String,
    val purpose: String,
    val status: String,
    val updated_at: String,
    val user_status: Int,
    val verification_token: String,
    val login_type: String,
    val word_spoken: Int,
    val wordspokencount: Int,
    val deep_link: String,
)
