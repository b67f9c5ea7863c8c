/*
 * Exposes account deletion for an auth token as a flow that emits a single Resource result.
 */
package com.renrora.app.repository

import com.renrora.app.models.ErrorStatusModel
import com.renrora.app.utils.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun MainRepository.deleteAccount(authToken: String): Flow<Resource<ErrorStatusModel>> {

    return flow {
        // The call starts only when the flow is collected, and collecting it twice sends the
        // request twice.
        emit(safeApiCall {
            remoteDataSource.deleteAccount(authToken)
        })

    }
}
