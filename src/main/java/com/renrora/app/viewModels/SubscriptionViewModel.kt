/*
 * Runs four subscription requests for the UI. Each launches a coroutine in viewModelScope that
 * collects a repository flow of Resource values and writes each one into its own public
 * MutableLiveData, which observers read. The calls share no state apart from the repository, and
 * the coroutines are cancelled when the ViewModel is cleared.
 */
package com.renrora.app.viewModels

import dagger.hilt.android.lifecycle.HiltViewModel
import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.renrora.app.models.ErrorStatusModel
import com.renrora.app.models.SubscriptionDetailModel
import com.renrora.app.models.SubscriptionModel
import com.renrora.app.models.requestModel.SubscribeModel
import com.renrora.app.repository.MainRepository
import com.renrora.app.utils.Resource

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import javax.inject.Inject

@HiltViewModel
class SubscriptionViewModel @Inject constructor(
    private val repository: MainRepository,
    application: Application
) : AndroidViewModel(application) {

    val _resSubscribe: MutableLiveData<Resource<SubscriptionModel>> = MutableLiveData()
    /**
     * Each call starts a new coroutine. Repeated calls collect at the same time into
     * _resSubscribe, so the latest emission wins.
     */
    fun addSubscription(authToken: String,mParam:SubscribeModel): Job =
        viewModelScope.launch {
            repository.addSubscription(authToken,mParam).collect {
                // Assigning value directly works because collection runs on viewModelScope's main
                // dispatcher.
                _resSubscribe.value = it
            }
        }

    val _resCancelSub: MutableLiveData<Resource<ErrorStatusModel>> = MutableLiveData()
    /**
     * The returned Job lets a caller stop collecting early.
     */
    fun cancelSubscription(authToken: String): Job =
        viewModelScope.launch {
            repository.cancelSubscription(authToken).collect {
                _resCancelSub.value = it
            }
        }


    val _resSubscriptionDetail: MutableLiveData<Resource<SubscriptionDetailModel>> = MutableLiveData()
    fun subscriptionDetail(authToken: String): Job =
        viewModelScope.launch {
            repository.subscriptionDetail(authToken).collect {
                _resSubscriptionDetail.value = it
            }
        }


    val _resCheckSubscription: MutableLiveData<Resource<ErrorStatusModel>> = MutableLiveData()
    /**
     * The result shares the ErrorStatusModel type with cancelSubscription but has its own
     * LiveData.
     */
    fun checkSubscriptionApi(authToken: String): Job =
        viewModelScope.launch {
            repository.checkSubscriptionApi(authToken).collect {
                _resCheckSubscription.value = it
            }
        }


}
