/*
 * Holds one plan record as immutable values; its dates, prices and flags are strings, so callers
 * must parse them before comparing.
 */
package com.renrora.app.models

/**
 * is_subscribed is typed Any, so callers must check its runtime type before using it.
 */
data class PlanData(
    val cancel_status: String,
    val cancel_time: String,
    val created: String,
    val expire_date: String,
    val id: String,
    val is_subscribed: Any,
    val isfree: String,
    val plan_duration: String,
    val plan_id: String,
    val plan_price: String,
    val product_id: String,
    val purchase_plan: String,
    val start_date: String,
    val subscription_id: String,
    val type: String,
    val user_id: String,
    val active : String
)
