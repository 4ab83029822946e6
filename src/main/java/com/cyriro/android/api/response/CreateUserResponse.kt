/*
 * Holds the reply to user creation: "objectId" mapped to userId, a session token and a
 * LocalDateTime creation time.
 */
package com.cyriro.android.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime

@JsonClass(generateAdapter = true)
data class CreateUserResponse(
    @Json(name = "objectId") val userId: String,
    @Json(name = "sessionToken") val sessionToken: String,
    @Json(name = "createdAt") val createdAt: LocalDateTime
)
