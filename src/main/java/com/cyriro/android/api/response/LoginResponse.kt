/*
 * Holds a login result. The id, session token, username and email are required, the first and last
 * name may be null, and createdAt is a LocalDateTime. The id is read from the "objectId" key.
 */
package com.cyriro.android.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime

@JsonClass(generateAdapter = true)
data class LoginResponse(

        @Json(name = "objectId")
        val userId: String,

        @Json(name = "sessionToken")
        val sessionToken: String,

        @Json(name = "username")
        val username: String,

        @Json(name = "email")
        val email: String,

        @Json(name = "firstName")
        val firstName: String?,

        @Json(name = "lastName")
        val lastName: String?,

        @Json(name = "createdAt")
        val createdAt: LocalDateTime
)
