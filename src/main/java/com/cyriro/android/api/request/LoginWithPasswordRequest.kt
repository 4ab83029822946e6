package com.cyriro.android.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The e-mail address is sent as "username".
 */
@JsonClass(generateAdapter = true)
data class LoginWithPasswordRequest(
    @Json(name = "username") val email: String,
    @Json(name = "password") val password: String
)
