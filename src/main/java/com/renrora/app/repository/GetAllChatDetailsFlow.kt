/*
 * Adds a MainRepository extension that fetches the chat details for one room number as a cold
 * flow, sending the request only when collected.
 */
package com.renrora.app.repository

import com.renrora.app.models.GetAllChatModel
import com.renrora.app.utils.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun MainRepository.getAllChatDetails(
    authToken: String,
    room_no: String
):Flow<Resource<GetAllChatModel>> = flow {
    emit(safeApiCall { remoteDataSource.getAllChatDetail(authToken, room_no) })
}
