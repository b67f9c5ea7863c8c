package com.renrora.app.repository

import com.renrora.app.models.GetAllChatModel
import com.renrora.app.models.SignInModel
import com.renrora.app.models.SignupModel
import com.renrora.app.models.SubcatModel
import com.renrora.app.remote.RenroRaRemoteDataSource
import com.renrora.app.utils.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Every method returns a cold flow with a single emit: no request is sent until the flow is
 * collected, and each new collector sends the request again.
 */
class MainRepository(val remoteDataSource: RenroRaRemoteDataSource) : SafeApiRequest() {

    suspend fun savedPhrases(authToken: String): Flow<Resource<GetAllChatModel>> = flow {
        // The result of safeApiCall is emitted unchanged; these flows add no retry or caching.
        emit(safeApiCall { remoteDataSource.savedPhrases(authToken) })
    }

    suspend fun signIn(mParam: Map<String, String>): Flow<Resource<SignInModel>> = flow {
        emit(safeApiCall { remoteDataSource.signIn(mParam) })
    }

    suspend fun signupUser(mParam: Map<String, String>): Flow<Resource<SignupModel>> = flow {
        emit(safeApiCall { remoteDataSource.signUp(mParam) })
    }

    suspend fun signupWithPhone(mParam: Map<String, String>): Flow<Resource<SignupModel>> = flow {
        emit(safeApiCall { remoteDataSource.signUpWithPhone(mParam) })
    }

    suspend fun subCategory(authToken: String, id: String): Flow<Resource<SubcatModel>> = flow {
        emit(safeApiCall { remoteDataSource.subCategory(authToken, id) })
    }
}
