/*
 * Pairs a content string with a role string.
 */
package com.renrora.app.models.requestModel

data class Text (
    val content: String,
    val role: String
)
