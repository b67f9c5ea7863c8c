/*
 * Holds one subscription record; its times and prices are strings, so arithmetic needs parsing
 * first.
 */
package com.renrora.app.models

/**
 * Only autoRenewing and expiryTimeMillis may be null and default to null; every other field must
 * be given.
 */
data class PlaySubscriptionData(
    val acknowledgementState: Int,
    val autoRenewing: Boolean? = null,
    val cancelReason: Int,
    val countryCode: String,
    val developerPayload: String,
    val expiryTimeMillis: String? = null,
    val kind: String,
    val orderId: String,
    val priceAmountMicros: String,
    val priceCurrencyCode: String,
    val purchaseType: Int,
    val startTimeMillis: String,
    val userCancellationTimeMillis: String
)
