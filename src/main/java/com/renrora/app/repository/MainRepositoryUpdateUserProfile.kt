/*
 * Sends the profile update and emits the returned SignInModel, wrapped in one Resource, when
 * collected.
 */
package com.renrora.app.repository

import com.renrora.app.models.SignInModel
import com.renrora.app.models.requestModel.UpdateUserProfile
import com.renrora.app.utils.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import timber.log.Timber

fun MainRepository.updateUserProfile(mParam: UpdateUserProfile): Flow<Resource<SignInModel>> = flow {

    // Logs the whole request object at error level before the call, on every collection.
    Timber.e(mParam.toString())
    emit(safeApiCall { remoteDataSource.updateUserProfile(mParam) })
}
