/*
 * Sends the onboarding parameter map and the auth token to the remote source on each collection.
 * It emits the OnBoardModel result as one Resource.
 */
package com.renrora.app.repository

import com.renrora.app.models.OnBoardModel
import com.renrora.app.utils.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun MainRepository.onBoard(mParam: Map<String, String>, authToken:String):Flow<Resource<OnBoardModel>> = flow {
    emit(safeApiCall { remoteDataSource.onBoard(mParam, authToken) })
}
