/*
 * Emits one Resource for the cancel-subscription call by passing CancelSubscriptionRequest's
 * invoke to repository.safeApiCall and sending the result to the collector.
 */
package com.renrora.app.repository

import com.renrora.app.models.ErrorStatusModel
import com.renrora.app.utils.Resource
import kotlinx.coroutines.flow.FlowCollector

internal class CancelSubscriptionFlow(
    private val authToken: String,
    private val repository: MainRepository
){
    suspend operator fun invoke(
        collector: FlowCollector<Resource<ErrorStatusModel>>
    ) {
        collector.emit(repository.safeApiCall(CancelSubscriptionRequest(repository,authToken)::invoke))
    }
}
