/*
 * Pairs a status and message with a list of membership plans.
 */
package com.renrora.app.models

data class MembershipModel(
    val data: List<MembershipData>,
    val message: String,
    val status: Int
)
