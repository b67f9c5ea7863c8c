/*
 * Groups the status, message and subscription id with two nested subscription records into one
 * immutable value.
 */
package com.renrora.app.models

data class SubscriptionDetailModel(
    val data: PlaySubscriptionData,
    val message: String,
    val status: Int,
    val subscriptionDetails: SubscriptionDetails,
    val subscriptionId: String
)
