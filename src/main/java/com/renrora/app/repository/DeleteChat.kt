/*
 * Exposes chat deletion for an auth token and room number as a flow that emits a single Resource.
 */
package com.renrora.app.repository

import com.renrora.app.models.ErrorStatusModel
import com.renrora.app.utils.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun MainRepository.deleteChat(authToken: String, room_no : String): Flow<Resource<ErrorStatusModel>> {

    return flow {
        emit(safeApiCall {
            // room_no is passed through unchanged, after the token.
            remoteDataSource.deleteChat(authToken,room_no)
        })

    }
}
