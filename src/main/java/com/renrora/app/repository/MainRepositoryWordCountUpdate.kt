/*
 * Builds a cold flow that, each time it is collected, makes one wordCountUpdate call through
 * remoteDataSource, wrapped by safeApiCall, and emits the resulting Resource.
 */
package com.renrora.app.repository

import com.renrora.app.models.ErrorStatusModel
import com.renrora.app.utils.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal suspend fun MainRepository.wordCountUpdate(
    authToken: String,
    type: String,
    message: String
): Flow<Resource<ErrorStatusModel>> =
    flow {
        emit(safeApiCall { remoteDataSource.wordCountUpdate(authToken, type, message) })
    }
