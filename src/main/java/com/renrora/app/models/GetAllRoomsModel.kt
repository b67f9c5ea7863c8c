/*
 * Pairs a status and message with a list of room entries.
 */
package com.renrora.app.models

data class GetAllRoomsModel(
    val status: Int,
    val message :String,
    val data: List<AllRoomData>
)
