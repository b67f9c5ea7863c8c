/*
 * Pairs a SubscriptionData payload with a message string and an integer status.
 */
package com.renrora.app.models

data class SubscriptionModel(
    val `data`: SubscriptionData,
    val message: String,
    val status: Int
)
