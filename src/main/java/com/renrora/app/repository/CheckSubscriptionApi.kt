/*
 * Exposes the subscription-check request for an auth token as a flow that emits a single Resource
 * result.
 */
package com.renrora.app.repository

import com.renrora.app.models.ErrorStatusModel
import com.renrora.app.utils.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun MainRepository.checkSubscriptionApi(authToken: String): Flow<Resource<ErrorStatusModel>> {

    // The flow is cold, so the request is sent again each time it is collected.
    return flow {
        emit(safeApiCall {
            remoteDataSource.checkSubscriptionApi(authToken)
        })

    }
}
