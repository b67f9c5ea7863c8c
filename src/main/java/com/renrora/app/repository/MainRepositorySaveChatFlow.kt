/*
 * Sends the chat map of string keys to JSON arrays, with the token, through safeApiCall and emits
 * one Resource<GetAllChatModel> to the collector.
 */
package com.renrora.app.repository

import android.util.ArrayMap
import com.google.gson.JsonArray
import com.renrora.app.models.GetAllChatModel
import com.renrora.app.utils.Resource
import kotlinx.coroutines.flow.FlowCollector

suspend fun MainRepository.saveChatFlow(
    authToken: String, chat: ArrayMap<String, JsonArray>,
    collector: FlowCollector<Resource<GetAllChatModel>>
) {
    collector.emit(safeApiCall { remoteDataSource.saveChat(authToken, chat) })

}
