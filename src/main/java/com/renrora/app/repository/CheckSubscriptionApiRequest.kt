/*
 * Makes the subscription-check call with the auth token through repository.remoteDataSource and
 * returns the raw Retrofit Response without wrapping it in a Resource.
 */
package com.renrora.app.repository

import com.renrora.app.models.ErrorStatusModel
import retrofit2.Response

internal class CheckSubscriptionApiRequest(
    private val repository: MainRepository,
    private val authToken: String
) {
    suspend operator fun invoke(): Response<ErrorStatusModel> {
        return repository.remoteDataSource.checkSubscriptionApi(authToken)
    }
}
