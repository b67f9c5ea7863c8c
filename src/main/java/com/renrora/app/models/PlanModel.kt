/*
 * Wraps a status code, a message and a list of plan records.
 */
package com.renrora.app.models

data class PlanModel(
    val `data`: List<PlanData>,
    val message: String,
    val status: Int
)
