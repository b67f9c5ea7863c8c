/*
 * Bundles an auth token with multipart body parts for a profile update; profile_image may be null.
 */
package com.renrora.app.models.requestModel

import okhttp3.MultipartBody
import okhttp3.RequestBody

data class UpdateUserProfile(
    val authToken: String,
    val name: RequestBody,
    val purpose: RequestBody,
    val level: RequestBody,
    val goal : RequestBody,
    val profile_image: MultipartBody.Part?
)
