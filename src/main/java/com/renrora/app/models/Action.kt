/*
 * Plain data holder that pairs a numeric id with a name and a slug.
 */
package com.renrora.app.models

data class Action(
    val id: Int,
    val name: String,
    val slug: String
)
