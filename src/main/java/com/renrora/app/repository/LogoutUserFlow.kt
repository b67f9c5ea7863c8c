/*
 * Sends the logout request with the auth token when collected. It emits the ErrorStatusModel
 * result, wrapped by safeApiCall, as one Resource.
 */
package com.renrora.app.repository

import com.renrora.app.models.ErrorStatusModel
import com.renrora.app.utils.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun MainRepository.logoutUser(authToken: String):Flow<Resource<ErrorStatusModel>> = flow {
    emit(safeApiCall { remoteDataSource.logOut(authToken) })
}
