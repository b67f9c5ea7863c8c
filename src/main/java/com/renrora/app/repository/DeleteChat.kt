package com.renrora.app.repository

import com.renrora.app.models.ErrorStatusModel
import com.renrora.app.utils.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun MainRepository.deleteChat(authToken: String, chat_id : String): Flow<Resource<ErrorStatusModel>> {

    // Collecting twice sends the delete request twice; collect once per user action.
    return flow {
        emit(safeApiCall {
            remoteDataSource.deleteChat(authToken,chat_id)
        })

    }
}
