/*
 * Makes the bookmark call for one chat through repository.remoteDataSource and returns the raw
 * Retrofit Response without wrapping it in a Resource.
 */
package com.renrora.app.repository

import com.renrora.app.models.ErrorStatusModel
import retrofit2.Response

internal class BookMarkRequest(
    private val repository: MainRepository,
    private val authToken: String,
    private val chatId: String
){
    suspend operator fun invoke(): Response<ErrorStatusModel> {
        return repository.remoteDataSource.bookMark(authToken,chatId)
    }
}
