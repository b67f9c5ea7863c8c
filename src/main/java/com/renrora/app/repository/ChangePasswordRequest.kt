/*
 * Sends mParam's entries with the auth token through repository.remoteDataSource and returns the
 * raw Retrofit Response for the caller to interpret.
 */
package com.renrora.app.repository

import com.renrora.app.models.ErrorStatusModel
import retrofit2.Response

internal class ChangePasswordRequest(
    private val repository: MainRepository,
    private val mParam: MutableMap<String, String>,
    private val authToken: String
){
    suspend operator fun invoke(): Response<ErrorStatusModel> {
        return repository.remoteDataSource.changePassword(mParam,authToken)
    }
}
