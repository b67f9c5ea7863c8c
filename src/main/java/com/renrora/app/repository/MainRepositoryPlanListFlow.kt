/*
 * Requests the plan list through safeApiCall and emits one Resource<PlanModel>, the same model
 * type as plan details.
 */
package com.renrora.app.repository

import com.renrora.app.models.PlanModel
import com.renrora.app.utils.Resource
import kotlinx.coroutines.flow.FlowCollector

suspend fun MainRepository.planListFlow(
    authToken: String,
    collector: FlowCollector<Resource<PlanModel>>
) {
    collector.emit(safeApiCall { remoteDataSource.planList(authToken) })
}
