/*
 * Wraps an OnBoardData record with a message and integer status.
 */
package com.renrora.app.models

/**
 * All three properties are required non-null vals.
 */
data class OnBoardModel(
    val `data`: OnBoardData,
    val message: String,
    val status: Int
)
