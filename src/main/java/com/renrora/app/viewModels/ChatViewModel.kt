/*
 * Exposes chat server operations to the UI through LiveData. Each public method launches a
 * coroutine in viewModelScope, collects the stream that MainRepository returns for that operation,
 * and writes every emitted Resource into that operation's own MutableLiveData for observers. Calls
 * don't depend on each other. Calling one method twice runs two jobs against the same LiveData, so
 * whichever emits last sets the value. All jobs are cancelled when the ViewModel is cleared.
 */
package com.renrora.app.viewModels

import dagger.hilt.android.lifecycle.HiltViewModel
import android.app.Application
import android.util.ArrayMap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonArray
import com.renrora.app.models.ErrorStatusModel
import com.renrora.app.models.GetAllChatModel
import com.renrora.app.models.GetAllRoomsModel
import com.renrora.app.repository.MainRepository
import com.renrora.app.utils.Resource
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Hilt injects the repository and Application, so the class must be obtained through a Hilt-aware
 * ViewModel provider.
 */
@HiltViewModel
class ChatViewModel @Inject constructor(
    private val repository: MainRepository,
    app:Application
):AndroidViewModel(app){

    /**
     * These fields are public and mutable, and each is written only by its matching method below.
     */
    val _resAllRooms = MutableLiveData<Resource<GetAllRoomsModel>>()

    val _resChatDetails = MutableLiveData<Resource<GetAllChatModel>>()

    val _resSaveChat = MutableLiveData<Resource<GetAllChatModel>>()

    val _resSaveWord = MutableLiveData<Resource<ErrorStatusModel>>()

    val _resBookMark = MutableLiveData<Resource<ErrorStatusModel>>()

    val _resDelChat = MutableLiveData<Resource<ErrorStatusModel>>()

    val _resPhrases = MutableLiveData<Resource<GetAllChatModel>>()

    val _resUpdateBookmark = MutableLiveData<Resource<ErrorStatusModel>>()




    fun getAllRooms(authToken: String): Job = viewModelScope.launch {

        // Each emitted Resource replaces the previous value, so observers may see several states
        // from one call.
        repository.getAllRooms(authToken).collect {
            // Setting value directly works because viewModelScope runs on the main dispatcher, so
            // postValue isn't needed.
            _resAllRooms.value = it

        }

    }

    fun getAllChatDetails(authToken: String,room_no:String): Job = viewModelScope.launch {

        repository.getAllChatDetails(authToken,room_no).collect {
            _resChatDetails.value = it

        }

    }

    /**
     * The chat map is forwarded to the repository unchanged.
     */
    fun saveChat(authToken: String,chat:ArrayMap<String,JsonArray>): Job = viewModelScope.launch {

        repository.saveChat(authToken,chat).collect {
            _resSaveChat.value = it

        }

    }

    fun saveWordCount(authToken: String,type:String,message:String): Job = viewModelScope.launch {

        repository.wordCountUpdate(authToken,type,message).collect {
            _resSaveWord.value = it

        }

    }

    fun bookMark(authToken: String,chat_id:String): Job = viewModelScope.launch {

        repository.bookMark(authToken,chat_id).collect {
            _resBookMark.value = it

        }

    }

    fun deleteChat(authToken: String,room_no:String): Job = viewModelScope.launch {

        repository.deleteChat(authToken,room_no).collect {
            _resDelChat.value = it

        }

    }

    fun savedPhrases(authToken: String): Job = viewModelScope.launch {

        repository.savedPhrases(authToken).collect {
            _resPhrases.value = it

        }

    }

    /**
     * is_bookmark is passed as a String, as given, with no conversion here.
     */
    fun updateBookmark(authToken: String,chat_id:String,
                    is_bookmark:String): Job = viewModelScope.launch {

        repository.updateBookmark(authToken,chat_id,is_bookmark).collect {
            _resUpdateBookmark.value = it

        }

    }

}
