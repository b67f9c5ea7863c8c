/*
 * Holds one subscription record as immutable values. The data class supplies equals, hashCode,
 * copy and toString from all sixteen properties.
 */
package com.renrora.app.models

/**
 * is_subscribed is typed Any, so callers must check its runtime type. Dates and price stay
 * unparsed strings.
 */
data class SubscriptionData(
    val cancel_status: Int,
    val cancel_time: Int,
    val created: String,
    val expire_date: String,
    val id: Int,
    val is_subscribed: Any,
    val isfree: Int,
    val plan_duration: String,
    val plan_id: Int,
    val plan_price: String,
    val product_id: String,
    val purchase_plan: String,
    val start_date: String,
    val subscription_id: String,
    val type: Int,
    val user_id: Int
)
