/*
 * Sends the cancel-subscription call with only the auth token through repository.remoteDataSource
 * and returns the raw Retrofit Response.
 */
package com.renrora.app.repository

import com.renrora.app.models.ErrorStatusModel
import retrofit2.Response

internal class CancelSubscriptionRequest(
    private val repository: MainRepository,
    private val authToken: String
){
    suspend operator fun invoke(): Response<ErrorStatusModel> {
        return repository.remoteDataSource.cancelSubscription(authToken)
    }
}
