/*
 * Subscription detail for the given token; nothing runs until collected, then exactly one Resource
 * built by safeApiCall is emitted.
 */
package com.renrora.app.repository

import com.renrora.app.models.SubscriptionDetailModel
import com.renrora.app.utils.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun MainRepository.subscriptionDetail(authToken: String): Flow<Resource<SubscriptionDetailModel>> = flow {

    emit(safeApiCall { remoteDataSource.subscriptionDetail(authToken) })
}
