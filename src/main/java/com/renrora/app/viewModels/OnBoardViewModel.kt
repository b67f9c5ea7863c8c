/*
 * Sends onboarding and end-lesson requests through the repository and publishes each value it
 * emits to a LiveData for observers. Each call launches a coroutine in viewModelScope, which is
 * cancelled when the ViewModel is cleared.
 */
package com.renrora.app.viewModels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renrora.app.models.ErrorStatusModel
import com.renrora.app.models.OnBoardModel
import com.renrora.app.repository.MainRepository
import com.renrora.app.utils.Resource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class OnBoardViewModel @Inject constructor(private val repository: MainRepository, application: Application) : AndroidViewModel(application) {

    val _resOnBoard = MutableLiveData<Resource<OnBoardModel>>()

    /**
     * Returns the launched Job so the caller can cancel it; calling again starts another collector
     * writing to the same LiveData.
     */
    fun onBoardFlow(mParam: Map<String, String>, authToken: String): Job =
        viewModelScope.launch {

            Timber.e(mParam.toString())

            repository.onBoard(mParam, authToken).collect {
                // Setting value directly relies on viewModelScope's main-thread dispatcher.
                _resOnBoard.value = it
            }
        }

    /*end session*/
    val _resEndLesson = MutableLiveData<Resource<ErrorStatusModel>>()

    /**
     * Same collect-and-publish pattern as onBoardFlow, feeding _resEndLesson.
     */
    fun endSession(authToken: String): Job =
        viewModelScope.launch {

            repository.endLesson(authToken).collect {
                _resEndLesson.value = it
            }
        }



}
