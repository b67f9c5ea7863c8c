/*
 * Gson reads message, status and count by key; responseCode and is_active default to zero.
 */
package com.renrora.app.models

import com.google.gson.annotations.SerializedName

data class ErrorStatusModel(
    @SerializedName("message") val message: String? = null,
    @SerializedName("status") val status: Int? = null,
    @SerializedName("count") val count: Int? = null,
    val responseCode: Int = 0,
    val is_active: Int = 0
)
