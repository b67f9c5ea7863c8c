/*
 * Groups specification text fields such as action, caliber, barrel length, capacity, sights and
 * stock, each stored as a non-null string.
 */
package com.renrora.app.models

data class Features(
    val action: String,
    val additional_feature_1: String,
    val barrel: String,
    val barrel_length: String,
    val caliber: String,
    val capacity: String,
    val finish: String,
    val length: String,
    val model_series: String,
    val overall_length: String,
    val sights: String,
    val stock: String,
    val stock_frame_grips: String
)
