/*
 * Exposes translateRes as a raw OkHttp ResponseBody, left unparsed for the collector; one Resource
 * is emitted per collection.
 */
package com.renrora.app.repository

import com.renrora.app.utils.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.ResponseBody

fun MainRepository.translateRes(authToken: String): Flow<Resource<ResponseBody>> = flow {

    emit(safeApiCall { remoteDataSource.translateRes(authToken) })
}
