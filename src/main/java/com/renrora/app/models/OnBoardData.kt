/*
 * Holds one user's account record as immutable properties: credentials and tokens, profile
 * details, learning settings and progress counters, and timestamps. Only onboarding_status and
 * user_status are Int; every other value, including counts like daily_streak, is a String and must
 * be parsed for numeric use.
 */
package com.renrora.app.models

/**
 * Every property is a non-null val with no default, so each constructor call must supply all 28
 * values.
 */
data class OnBoardData(
    val access_token: String,
    val apple_id: String,
    val auth_key: String,
    val conversation: String,
    val created_at: String,
    val daily_streak: String,
    val device_token: String,
    val device_type: String,
    val email: String,
    val goal: String,
    val level: String,
    val login_type: String,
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
    val user_id: String,
    val user_status: Int,
    val usertype: String,
    val verification_token: String,
    val voice_type: String,
    val word_spoken: String
)
