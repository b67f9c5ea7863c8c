/*
 * Bundles the cat_name, sub_cat_name and name strings with a list of Text items.
 */
package com.renrora.app.models.requestModel

data class SendChatModel(
    val cat_name: String,
    val name: String,
    val sub_cat_name: String,
    val text: List<Text>
)
