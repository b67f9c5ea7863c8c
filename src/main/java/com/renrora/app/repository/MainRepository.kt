/*
 * Wraps each RenroRaRemoteDataSource call in a one-shot Flow, so view-model code collects network
 * results as Resource values instead of calling the remote layer directly. Every method follows
 * the same path: the flow builder runs safeApiCall, inherited from BaseDataSource, around one
 * remote method and emits its Resource. flowOn(Dispatchers.IO) then moves that block, request
 * included, onto the IO pool while the collector keeps its own dispatcher. The injected
 * remoteDataSource is the only shared state, there is no cache, and methods needing a token take
 * it on every call, so this class imposes no call order.
 */
package com.renrora.app.repository

import android.util.ArrayMap
import com.google.gson.JsonArray
import com.renrora.app.models.ErrorStatusModel
import com.renrora.app.models.GetAllChatModel
import com.renrora.app.models.GetAllRoomsModel
import com.renrora.app.models.OnBoardModel
import com.renrora.app.models.PlanModel
import com.renrora.app.models.SignInModel
import com.renrora.app.models.SignupModel
import com.renrora.app.models.SubcatModel
import com.renrora.app.models.SubscriptionDetailModel
import com.renrora.app.models.SubscriptionModel
import com.renrora.app.models.TutorModel
import com.renrora.app.models.requestModel.SubscribeModel
import com.renrora.app.models.requestModel.UpdateUserProfile
import com.renrora.app.remote.BaseDataSource
import com.renrora.app.remote.RenroRaRemoteDataSource
import com.renrora.app.utils.Resource
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.ResponseBody
import timber.log.Timber

/**
 * Repository over RenroRaRemoteDataSource. Every method returns a cold Flow that emits exactly one
 * Resource, the result of safeApiCall around a single remote call. Nothing is sent until the flow
 * is collected, and each new collection repeats the request.
 */
class MainRepository @Inject constructor(
    val remoteDataSource: RenroRaRemoteDataSource
) : BaseDataSource() {
    /**
     * Nothing in the body outside the flow builder suspends, so calling this only builds the flow
     * and returns at once.
     */
    suspend fun logoutUser(authToken: String): Flow<Resource<ErrorStatusModel>> {
        // flowOn comes after flow, so it changes the context of the builder block and its remote
        // call, not of the collector's downstream code.
        return flow {
            emit(safeApiCall { remoteDataSource.logOut(authToken) })
        }.flowOn(Dispatchers.IO)
    }

    suspend fun deleteAccount(authToken: String): Flow<Resource<ErrorStatusModel>> {
        return flow {
            emit(safeApiCall { remoteDataSource.deleteAccount(authToken) })
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Shares the SignInModel result type with signIn, changeVoice and updateUserProfile.
     */
    suspend fun profile(authToken: String): Flow<Resource<SignInModel>> {
        return flow {
            emit(safeApiCall { remoteDataSource.profile(authToken) })
        }.flowOn(Dispatchers.IO)
    }

    /**
     * type is forwarded unchanged as a String, so any format the remote needs must come from the
     * caller.
     */
    suspend fun changeVoice(
        authToken: String,
        type: String
    ): Flow<Resource<SignInModel>> {
        return flow {
            emit(safeApiCall { remoteDataSource.changeVoice(authToken, type) })
        }.flowOn(Dispatchers.IO)
    }

    suspend fun signupUser(mParam: Map<String, String>): Flow<Resource<SignupModel>> {
        return flow {
            // mParam is captured by reference and read only at collection. If the caller passes a
            // mutable map and changes it between this call and collection, the changed entries are
            // the ones sent.
            emit(safeApiCall { remoteDataSource.signUp(mParam) })
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Forwards to signUpWithPhone, spelled with a capital U, unlike this method's name.
     */
    suspend fun signupWithPhone(mParam: Map<String, String>): Flow<Resource<SignupModel>> {
        return flow {
            emit(safeApiCall { remoteDataSource.signUpWithPhone(mParam) })
        }.flowOn(Dispatchers.IO)
    }

    suspend fun signIn(mParam: Map<String, String>): Flow<Resource<SignInModel>> {
        return flow {
            emit(safeApiCall { remoteDataSource.signIn(mParam) })
        }.flowOn(Dispatchers.IO)
    }

    /**
     * mParam and authToken are passed on in the same order they arrive, map first, unlike most
     * methods here where the token leads.
     */
    suspend fun onBoard(
        mParam: Map<String, String>,
        authToken: String
    ): Flow<Resource<OnBoardModel>> {
        return flow {
            emit(safeApiCall { remoteDataSource.onBoard(mParam, authToken) })
        }.flowOn(Dispatchers.IO)
    }

    suspend fun changePassword(
        mParam: Map<String, String>,
        authToken: String
    ): Flow<Resource<ErrorStatusModel>> {
        return flow {
            emit(safeApiCall { remoteDataSource.changePassword(mParam, authToken) })
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Forwards to forgotPassword, spelled differently from this method, and sends no token.
     */
    suspend fun forgetPassword(mParam: Map<String, String>): Flow<Resource<ErrorStatusModel>> {
        return flow {
            emit(safeApiCall { remoteDataSource.forgotPassword(mParam) })
        }.flowOn(Dispatchers.IO)
    }

    /**
     * No token parameter travels beside the model here, unlike changePassword, which takes one
     * explicitly.
     */
    suspend fun updateUserProfile(mParam: UpdateUserProfile): Flow<Resource<SignInModel>> {
        return flow {
            emit(safeApiCall { remoteDataSource.updateUserProfile(mParam) })
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Takes the token first, but the remote addSubscription takes the model first, so the
     * arguments are reordered below.
     */
    suspend fun addSubscription(authToken: String, mParam: SubscribeModel): Flow<Resource<SubscriptionModel>> {
        return flow {
            // Runs on every collection, on the IO dispatcher, before the request, logging the
            // whole request model's toString at error level through Timber.
            Timber.e(mParam.toString())
            emit(safeApiCall {
                remoteDataSource.addSubscription(
                    mParam,
                    authToken
                )
            })
        }.flowOn(Dispatchers.IO)
    }

    suspend fun tutCategory(authToken: String): Flow<Resource<TutorModel>> {
        return flow {
            emit(safeApiCall { remoteDataSource.tutCategory(authToken) })
        }.flowOn(Dispatchers.IO)
    }

    suspend fun planList(authToken: String): Flow<Resource<PlanModel>> {
        return flow {
            emit(safeApiCall { remoteDataSource.planList(authToken) })
        }.flowOn(Dispatchers.IO)
    }

    /**
     * id is passed through as a String with no checks.
     */
    suspend fun subCategory(authToken: String, id: String): Flow<Resource<SubcatModel>> {
        return flow {
            emit(safeApiCall { remoteDataSource.subCategory(authToken, id) })
        }.flowOn(Dispatchers.IO)
    }

    /**
     * is_bookmark travels as a String, so the caller must produce whatever flag text the remote
     * expects.
     */
    suspend fun updateBookmark(
        authToken: String,
        chat_id: String,
        is_bookmark: String
    ): Flow<Resource<ErrorStatusModel>> {
        return flow {
            emit(
                safeApiCall {
                    remoteDataSource.updateBookmark(
                        authToken,
                        chat_id,
                        is_bookmark
                    )
                }
            )
        }.flowOn(Dispatchers.IO)
    }

    /**
     * The result is a raw OkHttp ResponseBody rather than a parsed model; its content can be read
     * only once and should be closed after use.
     */
    suspend fun translateRes(authToken: String): Flow<Resource<ResponseBody>> {
        return flow {
            emit(safeApiCall { remoteDataSource.translateRes(authToken) })
        }.flowOn(Dispatchers.IO)
    }

    suspend fun getAllRooms(authToken: String): Flow<Resource<GetAllRoomsModel>> {
        return flow {
            emit(safeApiCall { remoteDataSource.getAllRooms(authToken) })
        }.flowOn(Dispatchers.IO)
    }

    suspend fun cancelSubscription(authToken: String): Flow<Resource<ErrorStatusModel>> {
        return flow {
            emit(safeApiCall { remoteDataSource.cancelSubscription(authToken) })
        }.flowOn(Dispatchers.IO)
    }

    suspend fun subscriptionDetail(authToken: String): Flow<Resource<SubscriptionDetailModel>> {
        return flow {
            emit(safeApiCall { remoteDataSource.subscriptionDetail(authToken) })
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Forwards to getAllChatDetail, singular, although this method name is plural.
     */
    suspend fun getAllChatDetails(
        authToken: String,
        room_no: String
    ): Flow<Resource<GetAllChatModel>> {
        return flow {
            emit(safeApiCall { remoteDataSource.getAllChatDetail(authToken, room_no) })
        }.flowOn(Dispatchers.IO)
    }

    /**
     * The ArrayMap is mutable and captured by reference, so entries added or removed before
     * collection change what is saved. The reply is parsed as GetAllChatModel, the same type as
     * getAllChatDetails.
     */
    suspend fun saveChat(
        authToken: String,
        chat: ArrayMap<String, JsonArray>
    ): Flow<Resource<GetAllChatModel>> {
        return flow {
            emit(safeApiCall { remoteDataSource.saveChat(authToken, chat) })
        }.flowOn(Dispatchers.IO)
    }

    /**
     * type and message are both plain Strings forwarded in this order. Swapping the arguments
     * still compiles but sends the wrong values.
     */
    suspend fun wordCountUpdate(
        authToken: String,
        type: String,
        message: String
    ): Flow<Resource<ErrorStatusModel>> {
        return flow {
            emit(safeApiCall { remoteDataSource.wordCountUpdate(authToken, type, message) })
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Unlike updateBookmark, this sends only the chat id, with no bookmark flag.
     */
    suspend fun bookMark(
        authToken: String,
        chat_id: String
    ): Flow<Resource<ErrorStatusModel>> {
        return flow {
            emit(safeApiCall { remoteDataSource.bookMark(authToken, chat_id) })
        }.flowOn(Dispatchers.IO)
    }

    suspend fun deleteChat(
        authToken: String,
        room_no: String
    ): Flow<Resource<ErrorStatusModel>> {
        return flow {
            emit(safeApiCall { remoteDataSource.deleteChat(authToken, room_no) })
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Saved phrases come back as GetAllChatModel, the same type as chat details.
     */
    suspend fun savedPhrases(authToken: String): Flow<Resource<GetAllChatModel>> {
        return flow {
            emit(safeApiCall { remoteDataSource.savedPhrases(authToken) })
        }.flowOn(Dispatchers.IO)
    }

    suspend fun getFreeCount(authToken: String): Flow<Resource<ErrorStatusModel>> {
        return flow {
            emit(safeApiCall { remoteDataSource.getFreeCount(authToken) })
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Forwards to planDetails, plural, and returns PlanModel, the same type as planList.
     */
    suspend fun planDetail(authToken: String): Flow<Resource<PlanModel>> {
        return flow {
            emit(safeApiCall { remoteDataSource.planDetails(authToken) })
        }.flowOn(Dispatchers.IO)
    }

    suspend fun endLesson(authToken: String): Flow<Resource<ErrorStatusModel>> {
        return flow {
            emit(safeApiCall { remoteDataSource.endLesson(authToken) })
        }.flowOn(Dispatchers.IO)
    }

    /**
     * The result is parsed as ErrorStatusModel, like the other action calls, not as a subscription
     * model.
     */
    suspend fun checkSubscriptionApi(authToken: String): Flow<Resource<ErrorStatusModel>> {
        return flow {
            emit(safeApiCall { remoteDataSource.checkSubscriptionApi(authToken) })
        }.flowOn(Dispatchers.IO)
    }

}
