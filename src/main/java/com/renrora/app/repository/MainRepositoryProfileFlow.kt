/*
 * Loads the profile through safeApiCall and emits one Resource result, typed as SignInModel, to
 * the collector.
 */
package com.renrora.app.repository

import com.renrora.app.models.SignInModel
import com.renrora.app.utils.Resource
import kotlinx.coroutines.flow.FlowCollector

suspend fun MainRepository.profileFlow(
    authToken: String,
    collector: FlowCollector<Resource<SignInModel>>
) {
    collector.emit(safeApiCall { remoteDataSource.profile(authToken) })
}
