/*
 * Exposes the end-lesson request for an auth token as a flow that emits a single Resource.
 */
package com.renrora.app.repository

import com.renrora.app.models.ErrorStatusModel
import com.renrora.app.utils.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun MainRepository.endLesson(authToken: String): Flow<Resource<ErrorStatusModel>> {

    return flow {
        // No lesson identifier is sent, only the token.
        emit(safeApiCall {
            remoteDataSource.endLesson(authToken)
        })

    }
}
