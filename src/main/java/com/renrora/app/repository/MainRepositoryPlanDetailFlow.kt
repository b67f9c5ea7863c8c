/*
 * Fetches plan details with the auth token through safeApiCall and emits exactly one
 * Resource<PlanModel> to the collector.
 */
package com.renrora.app.repository

import com.renrora.app.models.PlanModel
import com.renrora.app.utils.Resource
import kotlinx.coroutines.flow.FlowCollector

suspend fun MainRepository.planDetailFlow(
    authToken: String,
    collector: FlowCollector<Resource<PlanModel>>
) {
    collector.emit(safeApiCall { remoteDataSource.planDetails(authToken) })
}
