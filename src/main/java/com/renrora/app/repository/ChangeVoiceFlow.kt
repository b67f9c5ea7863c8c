/*
 * Emits one Resource<SignInModel> for the change-voice call, built by repository.safeApiCall
 * around ChangeVoiceRequest; unlike the bookmark, cancel and password flows, its result is a
 * SignInModel.
 */
package com.renrora.app.repository

import com.renrora.app.models.SignInModel
import com.renrora.app.utils.Resource
import kotlinx.coroutines.flow.FlowCollector

internal class ChangeVoiceFlow(
    private val authToken: String,
    private val repository: MainRepository,
    private val type: String
){
    suspend operator fun invoke(
        collector: FlowCollector<Resource<SignInModel>>
    ) {
        collector.emit(repository.safeApiCall(ChangeVoiceRequest(repository,authToken,type)::invoke))
    }
}
