/*
 * Wraps the change-password call in repository.safeApiCall and emits its Resource to the collector
 * once per invocation.
 */
package com.renrora.app.repository

import com.renrora.app.models.ErrorStatusModel
import com.renrora.app.utils.Resource
import kotlinx.coroutines.flow.FlowCollector

internal class ChangePasswordFlow(
    private val mParam: MutableMap<String, String>,
    private val repository: MainRepository,
    private val authToken: String
){
    suspend operator fun invoke(
        collector: FlowCollector<Resource<ErrorStatusModel>>
    ) {
        // The request's constructor order differs from this one's, and it receives the same mParam
        // map object, so later edits to the map are seen.
        collector.emit(repository.safeApiCall(ChangePasswordRequest(repository,mParam,authToken)::invoke))
    }
}
