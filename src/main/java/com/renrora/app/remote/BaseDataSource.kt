/*
 * Wraps a Retrofit call in a Resource: safeApiCall runs the call, turns a successful response with
 * a body into Resource.Success, and routes every other outcome through the private error helper
 * into Resource.Error with an HTTP status code or 0.
 */
package com.renrora.app.remote

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.renrora.app.models.ErrorStatusModel
import com.renrora.app.utils.Resource
import retrofit2.Response
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException

abstract class BaseDataSource {


    suspend fun <T> safeApiCall(apiCall: suspend () -> Response<T>): Resource<T> {
        var mModel: ErrorStatusModel? = null;
        try {
            val mResponse = apiCall()
            Timber.e(mResponse.toString())
            try {
                if (mResponse.isSuccessful) {
                    val body = mResponse.body();
                    if (body != null) {
                        return Resource.Success(body)
                    }
                } else {
                    Timber.e("ERRRRRR" + mResponse.code())
                    // For a non-2xx response, the error body is parsed as JSON into
                    // ErrorStatusModel so that its message can be reported with the response's
                    // status code.
                    mModel =
                        Gson().fromJson<ErrorStatusModel>(
                            mResponse.errorBody()!!.charStream(),
                            object : TypeToken<ErrorStatusModel>() {}.type
                        )
                }
            } catch (e: Exception) {
                return error(e.localizedMessage ?: e.toString(), 0)
            }
            return error(mModel?.message!!, mResponse.code())

        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return error(e.localizedMessage ?: e.toString(), 0)
        }
    }

    /**
     * Logs the message, then builds a Resource.Error whose data part is always null; the substring
     * check is case-sensitive.
     */
    private fun <T> error(errorMessage: String, code: Int): Resource<T> {
        Timber.e(errorMessage)
        // Connection failures get a user-friendly message instead of the raw exception text
        if (errorMessage.contains("Failed to connect")) {
            return Resource.Error("Please check your internet connection.", null, code)
        }
        return Resource.Error(errorMessage, null, code)
    }
}
