package com.cyriro.android.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Signs in with the code sent to the e-mail address. */
@JsonClass(generateAdapter = true)
data class LoginWithCodeRequest(
    @Json(name = "email") val email: String,
    @Json(name = "code") val code: String,
)
