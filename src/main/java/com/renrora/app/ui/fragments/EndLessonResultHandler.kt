/*
 * Turns each end-lesson result into UI actions on a ChatFragment. It hides the loader, offers to
 * save the conversation when the server reports status 1, and on failure either logs out (HTTP
 * 401) or shows the error message. Each handled result is written back as null into the fragment's
 * viewModelSession._resEndLesson, and that null comes back through invoke and lands in the empty
 * else branch.
 */
package com.renrora.app.ui.fragments

import androidx.lifecycle.lifecycleScope
import com.renrora.app.R
import com.renrora.app.models.ErrorStatusModel
import com.renrora.app.utils.Constants
import com.renrora.app.utils.Resource
import com.renrora.app.utils.showAlert
import com.renrora.app.utils.showLogoutAlert
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Handles each end-lesson result and is passed wherever a (Resource<ErrorStatusModel>?) -> Unit
 * callback is expected (the LiveData also hands on the null it is reset to).
 */
class EndLessonResultHandler(private val fragment: ChatFragment) :
    Function1<Resource<ErrorStatusModel>?, Unit> {
    override fun invoke(res: Resource<ErrorStatusModel>?) {
        when (res) {
            is Resource.Success -> {
                // Hide loader
                Constants.hidePbLoader()
                // A Success with null data hides the loader but leaves _resEndLesson unchanged,
                // because the reset sits inside this let.
                res.data?.let { data ->
                    if (data.status == 1) {
                        Timber.e("DataIs $data")
                        fragment.showAlertWithEnd(
                            fragment.requireActivity(),
                            fragment.getString(R.string.save_conversation),
                            2
                        )
                    }
                    fragment.viewModelSession._resEndLesson.value = null
                }
            }
            is Resource.Error -> {
                // Hide loader
                Constants.hidePbLoader()
                fragment.viewModelSession._resEndLesson.value = null
                when (res.responseCode) {
                    401 -> {
                        // clearData runs in a coroutine on the fragment's lifecycleScope, so the
                        // logout alert is shown without waiting for it to finish.
                        fragment.lifecycleScope.launch {
                            // Clear data from data store
                            fragment.userDataStore.clearData()
                        }
                        // Show alert for logout
                        fragment.requireContext().showLogoutAlert(
                            fragment.getString(R.string.unauthorized_access_detected),
                            fragment.navController
                        )
                    }
                    else -> {
                        // Show alert
                        showAlert(fragment.requireActivity(), res.message.toString())
                    }
                }
            }
            is Resource.Loading -> {
                // Loading only clears the value; the loader is neither shown nor hidden here.
                fragment.viewModelSession._resEndLesson.value = null
            }
            else -> {

            }
        }
    }
}
