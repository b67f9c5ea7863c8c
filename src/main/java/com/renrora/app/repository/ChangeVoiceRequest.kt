package com.renrora.app.repository

import com.renrora.app.models.SignInModel
import retrofit2.Response

/**
 * authToken and type are both Strings, so swapping them by mistake still compiles.
 */
internal class ChangeVoiceRequest(
    private val repository: MainRepository,
    private val authToken: String,
    private val type: String
) {
    suspend operator fun invoke(): Response<SignInModel> {
        return repository.remoteDataSource.changeVoice(authToken,type)
    }
}
