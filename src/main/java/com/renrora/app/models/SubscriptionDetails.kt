/*
 * Holds a subscription record as immutable values. Unlike SubscriptionData, it adds active,
 * currency and purchase_token, and it has no subscription_id.
 */
package com.renrora.app.models

data class SubscriptionDetails(
    val active: String,
    val cancel_status: Int,
    val cancel_time: Int,
    val created: String,
    val currency: String,
    val expire_date: String,
    val id: Int,
    val is_subscribed: Any,
    val isfree: Int,
    val plan_duration: String,
    val plan_id: Int,
    val plan_price: String,
    val product_id: String,
    val purchase_plan: String,
    val purchase_token: String,
    val start_date: String,
    val type: Int,
    val user_id: Int
)
