/*
 * Declares the request body carrying one required email string under the "email" key.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostRequestResetPasswordRequest(
    @Json(name = "email")
    val email: String
)
