/*
 * Calls the remote onboarding endpoint through safeApiCall with the params and token, then emits
 * one Resource result to the collector.
 */
package com.renrora.app.repository

import com.renrora.app.models.OnBoardModel
import com.renrora.app.utils.Resource
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

suspend fun MainRepository.onBoardFlow(
    mParam: Map<String, String>,
    authToken: String,
    collector: FlowCollector<Resource<OnBoardModel>>
) {
    // Logs the whole parameter map at error level before the request.
    Timber.e(mParam.toString())
    collector.emit(safeApiCall { remoteDataSource.onBoard(mParam, authToken) })
}
