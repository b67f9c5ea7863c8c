/*
 * Connects account screens to the repository. Each public method launches a coroutine in
 * viewModelScope, collects the flow the repository returns, and writes every emitted Resource into
 * one MutableLiveData that the UI observes. These fields are the only shared state, and some are
 * fed by more than one method, so an observer must know which call it made. The returned Job lets
 * a caller cancel a request, and all requests stop when the ViewModel is cleared.
 */
package com.renrora.app.viewModels

import dagger.hilt.android.lifecycle.HiltViewModel
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renrora.app.models.ErrorStatusModel
import com.renrora.app.models.SignInModel
import com.renrora.app.models.SignupModel
import com.renrora.app.models.requestModel.UpdateUserProfile
import com.renrora.app.repository.MainRepository
import com.renrora.app.utils.Resource
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Hilt supplies the repository and Application through the injected constructor, so instances come
 * from the Hilt ViewModel factory rather than from direct construction.
 */
@HiltViewModel
class AuthViewModel @Inject constructor(
    internal val repository: MainRepository,
    application: Application
) : AndroidViewModel(application) {


    /**
     * Holds only the latest result of signupUser: a repeated call overwrites it, and a new
     * observer receives just the most recent value.
     */
    val _resSignup: MutableLiveData<Resource<SignupModel>> = MutableLiveData()

    val _resPhone: MutableLiveData<Resource<SignupModel>> = MutableLiveData()

    val _resSignIn: MutableLiveData<Resource<SignInModel>> = MutableLiveData()

    /**
     * Fed by logOut, deleteAccount and changePassword, so an emission alone does not say which of
     * the three requests produced it.
     */
    val _resLogOut: MutableLiveData<Resource<ErrorStatusModel>> = MutableLiveData()

    val _resProfile: MutableLiveData<Resource<SignInModel>> = MutableLiveData()

    val _resChangeVoice: MutableLiveData<Resource<SignInModel>> = MutableLiveData()

    val _resForgetPwd: MutableLiveData<Resource<ErrorStatusModel>> = MutableLiveData()

    val _resUpdateProfile: MutableLiveData<Resource<SignInModel>> = MutableLiveData()

    val _resFreeConvers: MutableLiveData<Resource<ErrorStatusModel>> = MutableLiveData()

    /** signup */
    fun signupUser(mParam: Map<String, String>) = viewModelScope.launch {
        repository.signupUser(mParam).collect {
            // Setting value must happen on the main thread, which holds here because
            // viewModelScope dispatches on the main thread.
            _resSignup.value = it
        }
    }

    /** sign up with mobile number */
    fun signupWithPhone(mParam: Map<String, String>) = viewModelScope.launch {
        Timber.e(mParam.toString())
        repository.signupWithPhone(mParam).collect {
            _resPhone.value = it
        }
    }

    /** sign in */
    fun signInUser(mParam: Map<String, String>) = viewModelScope.launch {
        repository.signIn(mParam).collect {
            _resSignIn.value = it
        }
    }

    /** log out */
    fun logOut(authToken: String) = viewModelScope.launch {
        repository.logoutUser(authToken).collect {
            _resLogOut.value = it
        }
    }

    /** Delete Account */
    fun deleteAccount(authToken: String) = viewModelScope.launch {
        repository.deleteAccount(authToken).collect {
            _resLogOut.value = it
        }
    }

    /** profile */
    fun profile(authToken: String) = viewModelScope.launch {
        repository.profile(authToken).collect {
            _resProfile.value = it
        }
    }

    /** Change Voice */
    fun changeVoice(authToken: String, type: String) = viewModelScope.launch {
        repository.changeVoice(authToken, type).collect {
            _resChangeVoice.value = it
        }
    }

    /** change password */
    fun changePassword(mParam: Map<String, String>, authToken: String) = viewModelScope.launch {
        repository.changePassword(mParam, authToken).collect {
            _resLogOut.value = it
        }
    }

    /** Forget Password */
    fun forgotPwd(mParam: Map<String, String>) = viewModelScope.launch {
        Timber.e(mParam.toString())
        repository.forgetPassword(mParam).collect {
            _resForgetPwd.value = it
        }
    }

    /** updateProfile */
    fun updateProfile(updateModel: UpdateUserProfile) = viewModelScope.launch {
        Timber.e(updateModel.toString())
        repository.updateUserProfile(updateModel).collect {
            _resUpdateProfile.value = it
        }
    }

    /** Set Free Conversation */
    fun setFreeConversation(authToken: String) = viewModelScope.launch {
        // Overlapping calls each collect into _resFreeConvers, so whichever emission arrives last
        // is the value observers keep.
        repository.getFreeCount(authToken).collect {
            _resFreeConvers.value = it
        }
    }
}
