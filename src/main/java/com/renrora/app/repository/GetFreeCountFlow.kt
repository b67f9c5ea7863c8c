/*
 * Requests the free count for the auth token. Nothing is sent until the flow is collected, and
 * then one Resource is emitted.
 */
package com.renrora.app.repository

import com.renrora.app.models.ErrorStatusModel
import com.renrora.app.utils.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun MainRepository.getFreeCount(authToken: String):Flow<Resource<ErrorStatusModel>> = flow {
    emit(safeApiCall { remoteDataSource.getFreeCount(authToken) })
}
