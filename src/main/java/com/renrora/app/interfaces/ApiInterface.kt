package com.renrora.app.interfaces

import android.util.ArrayMap
import com.google.gson.JsonArray
import com.google.gson.JsonObject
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
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Every call returns Response<T>, so an HTTP error status does not throw. Callers must check
 * isSuccessful, and body() is null on failure. The token is sent as the Authorization value
 * exactly as given, so any scheme prefix must already be in the string. Form fields and query
 * values are all strings, even numeric and boolean ones such as is_bookmark, plan_price and
 * isfree. translationApi bypasses the base URL when given an absolute
 * URL, and gets no Authorization header.
 */
interface ApiInterface {

    /**
     * hit api for signIn
     * */
    @FormUrlEncoded
    @POST("user/login")
    suspend fun signIn(
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("device_type") device_type: String,
        @Field("device_token") device_token: String
    ): Response<SignInModel>


    /**
     * hit api for signUp
     * */
    @FormUrlEncoded
    @POST("user/signup")
    suspend fun signUp(
        @Field("name") name: String,
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("login_type") login_type: String
    ): Response<SignupModel>

    /**
     * hitStreakData
     * */
    @GET("streakcount/endlesson")
    suspend fun endLesson(
        @Header("Authorization") token: String
    ): Response<ErrorStatusModel>


    /*
    *
    * hit  chat with bot
    * */
    @FormUrlEncoded
    @POST("ai_chat")
    suspend fun chatWithBotForm(
        @Header("Authorization") token: String,
        @Field("name") name: String,
        @Field("text") text: List<JSONObject>,
        @Field("cat_name") cat_name: String,
        @Field("sub_cat_name") sub_cat_name: String
    ): Response<ResponseBody>


    /**
     * Same endpoint as chatWithBotForm, but the request is sent as a JSON body rather than form
     * fields. No Authorization header is added here, so the caller's map must carry it. The raw
     * ResponseBody is left for the caller to parse, and it can be read only once.
     */
    @POST("ai_chat")
    suspend fun chatWithBotJson(
        @HeaderMap headers: Map<String, String>,
        @Body mParams: JsonObject
    ): Response<ResponseBody>


    /*
    * hit api for get profile details
    * */
    @GET("user/profile")
    suspend fun profile(
        @Header("Authorization") token: String
    ): Response<SignInModel>


    /**
     * hit api for logout
     * */
    @GET("user/logout")
    suspend fun logout(
        @Header("Authorization") token: String
    ): Response<ErrorStatusModel>


    /**
     * hit save chat api
     * */
    @POST("chatbot/savechat")
    suspend fun savechat(
        @Header("Authorization") token: String,
        @Body chatArray: ArrayMap<String, JsonArray>
    ): Response<GetAllChatModel>

    /**
     * hit onboarding api
     * */
    @FormUrlEncoded
    @POST("user/onboarding")
    suspend fun onBoarding(
        @Header("Authorization") token: String,
        @Field("purpose") purpose: String,
        @Field("level") level: String,
        @Field("goal") goal: String
    ): Response<OnBoardModel>


    /**
     * hit edit profile api
     * */
    @Multipart
    @POST("user/editprofile")
    suspend fun editprofile(
        @Header("Authorization") token: String,
        @Part("name") name: RequestBody,
        @Part("purpose") purpose: RequestBody,
        @Part("level") level: RequestBody,
        @Part("goal") goal: RequestBody,
        @Part profile_image: MultipartBody.Part?
    ): Response<SignInModel>

    /**
     * hit change password api
     * */
    @FormUrlEncoded
    @POST("user/changepassword")
    suspend fun changepassword(
        @Header("Authorization") token: String,
        @Field("password") password: String,
        @Field("con_password") con_password: String,
        @Field("old_password") old_password: String
    ): Response<ErrorStatusModel>


    /**
     * hit change voice api
     * */
    @GET("user/changevoice")
    suspend fun changevoice(
        @Header("Authorization") token: String,
        @Query("type") type: String
    ): Response<SignInModel>

    /**
     * Hit phone signup api
     * */
    @FormUrlEncoded
    @POST("user/phonesignup")
    suspend fun phonesignup(
        @Field("phone") phone: String,
        @Field("login_type") login_type: String,
    ): Response<SignupModel>

    /**
     * Hit forgetPassword Api
     * @param {email}
     * */
    @FormUrlEncoded
    @POST("user/forgotpassword")
    suspend fun forgetPassword(
        @Field("email") email: String
    ): Response<ErrorStatusModel>

    //--------Subscription calls----------//
    /**
     * Hit plans api
     * */
    @GET("user/plandetail")
    suspend fun planDetails(
        @Header("Authorization") token: String
    ): Response<PlanModel>
    /**
     * Separate from planDetails, which uses "user/plandetail". This path is "member/plandetail",
     * and both are parsed into PlanModel.
     */
    @GET("member/plandetail")
    suspend fun planList(
        @Header("Authorization") token: String
    ): Response<PlanModel>


    //--------Subscription calls---------//

    //--------Chat Calls--------//

    /**
     * Hit chat details api
     * @param {room_no}
     * */
    @GET("chatbot/getallchat")
    suspend fun getChatDetails(
        @Header("Authorization") token: String,
        @Query("room_no") room_no: String
    ): Response<GetAllChatModel>

    /**
     * Each room's room_no is the value that getChatDetails and deleteChat send as their room_no
     * query.
     */
    @GET("chatbot/allconversation")
    suspend fun allRooms(
        @Header("Authorization") token: String
    ): Response<GetAllRoomsModel>

    /**
     * Cancelling is a GET with only the token. No plan or purchase identifier is passed, unlike
     * addSubscription's form fields.
     */
    @GET("subscription/cancelsubscription")
    suspend fun cancelSubscription(
        @Header("Authorization") token: String
    ): Response<ErrorStatusModel>


    /**get all saved data
     * */

    @GET("chatbot/savedphrases")
    suspend fun savedPhrases(
        @Header("Authorization") token: String
    ): Response<GetAllChatModel>

    /**
     * add saved data
     * */
    @GET("chatbot/addbookmark")
    suspend fun bookMark(
        @Header("Authorization") token: String,
        @Query("chat_id") chat_id: String

    ): Response<ErrorStatusModel>

    /**
     * update saved data
     * */
    @GET("chatbot/updatebookmarkchatbot")
    suspend fun updateBookmark(
        @Header("Authorization") token: String,
        @Query("chat_id") chat_id: String,
        @Query("is_bookmark") is_bookmark: String

    ): Response<ErrorStatusModel>

    /**
     * chatDelete from all the list
     * */
    @GET("chatbot/deletechat")
    suspend fun deleteChat(
        @Header("Authorization") token: String,
        @Query("room_no") room_no: String
    ): Response<ErrorStatusModel>

    /**
     * get free text count
     * */
    @GET("user/freechatcount")
    suspend fun getFreeCount(
        @Header("Authorization") token: String
    ): Response<ErrorStatusModel>

    /**
     * checkSubscriptionApi
     * */
    @GET("subscription/subscriptionstatus")
    suspend fun checkSubscriptionApi(
        @Header("Authorization") token: String
    ): Response<ErrorStatusModel>

    /**
     * wordCountUpdate
     * */

    @FormUrlEncoded
    @POST("user/wordspokencount")
    suspend fun wordCountUpdate(
        @Header("Authorization") token: String,
        @Field("type") type: String,
        @Field("message") message: String
    ): Response<ErrorStatusModel>

    /**
     * subscriptionDetail
     * */

    @POST("subscription/subscriptiondetails")
    suspend fun subscriptionDetail(
        @Header("Authorization") token: String
    ): Response<SubscriptionDetailModel>

    /**
     * addSubscription
     * */

    @FormUrlEncoded
    @POST("subscription/addsubscription")
    suspend fun addSubscription(
        @Header("Authorization") token: String,
        @Field("plan_id") plan_id: String,
        @Field("user_id") user_id: String,
        @Field("plan_price") plan_price: String,
        @Field("expire_date") expire_date: String,
        @Field("plan_duration") plan_duration: String,
        @Field("purchase_plan") purchase_plan: String,
        @Field("type") type: String,
        @Field("product_id") product_id: String,
        @Field("subscription_id") subscription_id: String,
        @Field("expire_time") expire_time: String,
        @Field("isfree") isfree: String,
        @Field("start_date") start_date: String,
        @Field("currency") currency: String,
        @Field("purchase_token") purchase_token: String
    ): Response<SubscriptionModel>

    /**
     * translationApi
     * */

    @GET
    suspend fun translationApi(
        @Url url: String
    ): Response<ResponseBody>

    /**
     * tutorCategory
     * */

    @GET("category/categorylist")
    suspend fun tutorCategory(
        @Header("Authorization") token: String
    ): Response<TutorModel>

    /**
     * subCategory
     * */
    @GET("subcategory/subcategorylist")
    suspend fun subCategory(
        @Header("Authorization") token: String,
        @Query("id") id: String
    ): Response<SubcatModel>

    /**
     * deleteAccount
     * */
    @GET("user/deleteaccount")
    suspend fun deleteAccount(
        @Header("Authorization") token: String
    ): Response<ErrorStatusModel>

}
