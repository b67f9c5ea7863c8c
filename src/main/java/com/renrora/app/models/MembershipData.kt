/*
 * One membership plan record; monthly_amount is a String while total_amount is an Int.
 */
package com.renrora.app.models

data class MembershipData(
    val created_at: String,
    val description: String,
    val id: Int,
    val monthly_amount: String,
    val plan_duration: String,
    val plan_status: Int,
    val total_amount: Int,
    val user_id: Int
)
