/*
 * Passes chat messages and suggestions between screens that share this ViewModel instance, each
 * through its own LiveData.
 */
package com.renrora.app.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renrora.app.models.ChatData

class ShareMessageVModel: ViewModel() {

    val message =  MutableLiveData<ChatData>()

    val suggestionData =  MutableLiveData<ChatData>()

    fun sendMessage(data: ChatData) {
        message.value = data
    }

    fun sendSuggestion(data: ChatData) {
        suggestionData.value = data
    }

    /**
     * Returns null until sendMessage is first called.
     */
    fun currentMessage(): ChatData? = message.value

}
