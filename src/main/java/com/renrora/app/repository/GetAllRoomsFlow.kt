/*
 * Fetches the room list for the auth token. The request runs again on each collection and emits
 * one Resource.
 */
package com.renrora.app.repository

import com.renrora.app.models.GetAllRoomsModel
import com.renrora.app.utils.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun MainRepository.getAllRooms(authToken: String):Flow<Resource<GetAllRoomsModel>> = flow {
    emit(safeApiCall { remoteDataSource.getAllRooms(authToken) })
}
