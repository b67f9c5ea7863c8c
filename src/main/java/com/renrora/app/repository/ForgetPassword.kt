/*
 * Exposes the forgot-password request as a flow that logs the parameter map and then emits a
 * single Resource.
 */
package com.renrora.app.repository

import com.renrora.app.models.ErrorStatusModel
import com.renrora.app.utils.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import timber.log.Timber

fun MainRepository.forgetPassword(mParam: Map<String, String>): Flow<Resource<ErrorStatusModel>> {

    return flow {
        // This logs the map at error level each time the flow is collected, before the request is
        // made.
        Timber.e(mParam.toString())

        emit(safeApiCall {
            // The map is forwarded as given, with no keys added here.
            remoteDataSource.forgotPassword(mParam)
        })

    }
}
