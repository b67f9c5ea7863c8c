/*
 * Forwards requests to the injected ApiInterface: each suspend method passes its arguments to one
 * service call and returns the Retrofit Response unchanged, without checking the status or
 * catching exceptions. Most calls take the auth token as their first argument, but sign-up, phone
 * sign-up, sign-in and forgot-password take none. Map-based methods pick fixed keys out of the
 * caller's map, and model-based methods unpack request objects field by field. Because the results
 * are raw Responses, the caller has to handle success checks and error bodies.
 */
package com.renrora.app.remote

import android.util.ArrayMap
import com.google.gson.JsonArray
import com.renrora.app.interfaces.ApiInterface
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
import okhttp3.ResponseBody
import retrofit2.Response
import javax.inject.Inject

/**
 * The ApiInterface instance comes in through constructor injection and is the only state this
 * class holds, so every method is a stateless forward to it.
 */
class RenroRaRemoteDataSource @Inject constructor(
    private val onlyArabsService: ApiInterface
) {

    suspend fun logOut(token: String): Response<ErrorStatusModel> {
        return onlyArabsService.logout(token)
    }

    suspend fun tutCategory(token: String): Response<TutorModel> {
        return onlyArabsService.tutorCategory(token)
    }

    /**
     * Unlike the other calls, the translation response is returned as an untyped ResponseBody, so
     * the caller must read and parse the raw body itself.
     */
    suspend fun translateRes(token: String): Response<ResponseBody> {
        return onlyArabsService.translationApi(token)
    }

    suspend fun planList(token: String): Response<PlanModel> {
        return onlyArabsService.planList(token)
    }

    suspend fun subCategory(token : String , id : String): Response<SubcatModel> {
        return onlyArabsService.subCategory( token , id)
    }

    suspend fun updateBookmark(token: String, chat_id : String , is_bookmark : String): Response<ErrorStatusModel> {
        return onlyArabsService.updateBookmark(token, chat_id , is_bookmark)
    }
    suspend fun deleteAccount(token: String): Response<ErrorStatusModel> {
        return onlyArabsService.deleteAccount(token)
    }

    suspend fun profile(token: String): Response<SignInModel> {
        return onlyArabsService.profile(token)
    }

    suspend fun changeVoice(token: String, type: String): Response<SignInModel> {
        return onlyArabsService.changevoice(token , type)
    }

    suspend fun getAllRooms(token: String): Response<GetAllRoomsModel> {
        return onlyArabsService.allRooms(token)
    }

    suspend fun cancelSubscription(token: String): Response<ErrorStatusModel> {
        return onlyArabsService.cancelSubscription(token)
    }

    suspend fun subscriptionDetail(token: String): Response<SubscriptionDetailModel> {
        return onlyArabsService.subscriptionDetail(token)
    }

    suspend fun getAllChatDetail(token: String , room_no : String): Response<GetAllChatModel> {
        return onlyArabsService.getChatDetails(token , room_no)
    }

    /**
     * The chat payload is a map from string keys to Gson JsonArray values and is handed to
     * savechat as is; the reply is typed as GetAllChatModel rather than a status model.
     */
    suspend fun saveChat(token: String, chat: ArrayMap<String, JsonArray>): Response<GetAllChatModel> {
        return onlyArabsService.savechat(token , chat)
    }

    suspend fun wordCountUpdate(token: String, type : String , message : String): Response<ErrorStatusModel> {
        return onlyArabsService.wordCountUpdate(token , type , message)
    }

    suspend fun bookMark(token: String, chat_id : String): Response<ErrorStatusModel> {
        return onlyArabsService.bookMark(token , chat_id)
    }

    suspend fun deleteChat(token: String, room_no : String): Response<ErrorStatusModel> {
        return onlyArabsService.deleteChat(token , room_no)
    }

    suspend fun savedPhrases(token: String): Response<GetAllChatModel> {
        return onlyArabsService.savedPhrases(token)
    }

    suspend fun getFreeCount(token: String): Response<ErrorStatusModel> {
        return onlyArabsService.getFreeCount(token)
    }

    suspend fun planDetails(token: String): Response<PlanModel> {
        return onlyArabsService.planDetails(token)
    }

    suspend fun endLesson(token: String): Response<ErrorStatusModel> {
        return onlyArabsService.endLesson(token)
    }

    suspend fun checkSubscriptionApi(token: String): Response<ErrorStatusModel> {
        return onlyArabsService.checkSubscriptionApi(token)
    }

    /**
     * Each value is looked up by key and converted with toString(). A key missing from the map
     * yields null, and in Kotlin null.toString() is the text "null". For example, a map without
     * "login_type" sends login_type as "null".
     */
    suspend fun signUp(mParams: Map<String, String>): Response<SignupModel> {
        return onlyArabsService.signUp(
            mParams["name"].toString(),
            mParams["email"].toString(),
            mParams["password"].toString(),
            mParams["login_type"].toString(),
        )
    }

    /**
     * Only the phone and login_type keys are read; any other entries in the map are ignored.
     */
    suspend fun signUpWithPhone(mParams: Map<String, String>): Response<SignupModel> {
        return onlyArabsService.phonesignup(
            mParams["phone"].toString(),
            mParams["login_type"].toString(),
        )
    }

    /**
     * The email, password, device_type and device_token keys are read and passed positionally in
     * that order.
     */
    suspend fun signIn(mParams: Map<String, String>): Response<SignInModel> {
        return onlyArabsService.signIn(
            mParams["email"].toString(),
            mParams["password"].toString(),
            mParams["device_type"].toString(),
            mParams["device_token"].toString(),
        )
    }

    /**
     * The token arrives as a separate parameter, while purpose, level and goal come from the map.
     */
    suspend fun onBoard(mParams: Map<String, String>, authToken: String): Response<OnBoardModel> {
        return onlyArabsService.onBoarding(
            authToken,
            mParams["purpose"].toString(),
            mParams["level"].toString(),
            mParams["goal"].toString(),
        )
    }

    /**
     * The map's password, con_password and old_password values are forwarded in that order. The
     * arguments are positional, so reordering them would send values to the wrong fields.
     */
    suspend fun changePassword(
        mParams: Map<String, String>,
        authToken: String
    ): Response<ErrorStatusModel> {
        return onlyArabsService.changepassword(
            authToken,
            mParams["password"].toString(),
            mParams["con_password"].toString(),
            mParams["old_password"].toString(),
        )
    }

    /**
     * The fields of SubscribeModel are unpacked positionally, so this order has to match the
     * parameter list of ApiInterface.addSubscription; expire_time fills two of the positions.
     */
    suspend fun addSubscription(
        mData: SubscribeModel,
        authToken: String
    ): Response<SubscriptionModel> {
        return onlyArabsService.addSubscription(
            authToken,
            mData.plan_id,
            mData.user_id,
            mData.plan_price,
            mData.expire_time,
            mData.plan_duration,
            mData.purchase_plan,
            mData.type,
            mData.product_id,
            mData.subscription_id,
            mData.expire_time,
            mData.isfree,
            mData.start_date,
            mData.currency,
            mData.purchase_token,
        )
    }

    /**
     * Only the email key is used.
     */
    suspend fun forgotPassword(mParams: Map<String, String>): Response<ErrorStatusModel> {
        return onlyArabsService.forgetPassword(
            mParams["email"].toString()
        )
    }

    /**
     * The auth token travels inside UpdateUserProfile rather than as a separate argument, unlike
     * the other authenticated calls here.
     */
    suspend fun updateUserProfile(updateUserRequest: UpdateUserProfile): Response<SignInModel> {
        return onlyArabsService.editprofile(
            updateUserRequest.authToken,
            updateUserRequest.name,
            updateUserRequest.purpose,
            updateUserRequest.level,
            updateUserRequest.goal,
            updateUserRequest.profile_image,
        )
    }

}
