/*
 * One chat room entry: its room_no, its title, and a message with its translation.
 */
package com.renrora.app.models

data class AllRoomData(
    val message: String,
    val room_no: String,
    val translated_message: String,
    val chat_title: String

)
