/*
 * Carries the required session token string from a response.
 */
package com.cyriro.android.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PutPasswordResponse(
    @Json(name = "sessionToken")
    val sessionToken: String
)
