/*
 * Pairs a TutCategory list with a message string and an integer status.
 */
package com.renrora.app.models

data class TutorModel(
    val `data`: List<TutCategory>,
    val message: String,
    val status: Int
)
