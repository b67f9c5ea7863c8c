/*
 * Emits the bookmark call's outcome for one chat as a single Resource, with repository.safeApiCall
 * wrapping a BookMarkRequest.
 */
package com.renrora.app.repository

import com.renrora.app.models.ErrorStatusModel
import com.renrora.app.utils.Resource
import kotlinx.coroutines.flow.FlowCollector

internal class BookMarkFlow(
    private val authToken: String,
    private val repository: MainRepository,
    private val chatId: String
){
    suspend operator fun invoke(
        collector: FlowCollector<Resource<ErrorStatusModel>>
    ) {
        // The request's invoke is passed as a reference, so it runs inside safeApiCall rather than
        // here.
        collector.emit(repository.safeApiCall(BookMarkRequest(repository,authToken,chatId)::invoke))
    }
}
