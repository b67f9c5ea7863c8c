/*
 * Wraps the tutCategory remote call in a cold flow; every collect repeats the request and emits
 * its single Resource.
 */
package com.renrora.app.repository

import com.renrora.app.models.TutorModel
import com.renrora.app.utils.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun MainRepository.tutCategory(authToken: String): Flow<Resource<TutorModel>> = flow {

    emit(safeApiCall { remoteDataSource.tutCategory(authToken) })
}
