/*
 * Loads tutor categories, a room's chat details, plans and subcategories from the repository and
 * exposes each result as LiveData. Each function launches a coroutine in viewModelScope, collects
 * the repository flow and writes every emitted Resource into its own field.
 */
package com.renrora.app.viewModels

import dagger.hilt.android.lifecycle.HiltViewModel
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renrora.app.models.GetAllChatModel
import com.renrora.app.models.PlanModel
import com.renrora.app.models.SubcatModel
import com.renrora.app.models.TutorModel
import com.renrora.app.repository.MainRepository
import com.renrora.app.utils.Resource
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val repository: MainRepository,
    application: Application
) : AndroidViewModel(application) {

    /**
     * These are public and mutable, so any caller can both observe and set them.
     */
    val _resTutCat: MutableLiveData<Resource<TutorModel>> = MutableLiveData()
    val _resChatDetails: MutableLiveData<Resource<GetAllChatModel>> = MutableLiveData()
    val _resplanHistory: MutableLiveData<Resource<PlanModel>> = MutableLiveData()
    val _resSubCat: MutableLiveData<Resource<SubcatModel>> = MutableLiveData()



    /**
     * Returns the launched Job. Collection stops when the ViewModel is cleared. A second call
     * starts another collector on the same field, so emissions from both can interleave.
     */
    fun tutCategory(authToken: String) = viewModelScope.launch {
        repository.tutCategory(authToken).collect {
            // Assigning value directly works because viewModelScope runs on the main dispatcher.
            _resTutCat.value = it
        }
    }
    fun getAllChatDetails(authToken: String, room_no : String) = viewModelScope.launch {
        repository.getAllChatDetails(authToken, room_no).collect {
            _resChatDetails.value = it
        }
    }  fun planList(authToken: String) = viewModelScope.launch {
        // Plan results land in _resplanHistory.
        repository.planList(authToken).collect {
            _resplanHistory.value = it
        }
    }
 fun subCategory(authToken: String,id: String) = viewModelScope.launch {
        // The id is passed to the repository unchanged, alongside the token.
        repository.subCategory(authToken,id).collect {
            _resSubCat.value = it
        }
    }



}
