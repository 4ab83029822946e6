package com.cyriro.android.api.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime

/**
 * The signed-in user, as the backend returns it and as User.json caches it. Only the names, the
 * deletion date and the last three fields may be null.
 */
@JsonClass(generateAdapter = true)
data class ParseUser(
    @Json(name = "objectId") val objectId: String,
    @Json(name = "sessionToken") val sessionToken: String,
    @Json(name = "username") val username: String,
    @Json(name = "email") val email: String,
    @Json(name = "firstName") val firstName: String?,
    @Json(name = "lastName") val lastName: String?,
    @Json(name = "createdAt") val createdAt: LocalDateTime,
    @Json(name = "deleteRequestedDate") val deleteRequestedDate: ParseDate?,
    @Json(name = "currentOrganization") val organization: ParsePointer?,
    @Json(name = "currentUserExamMetadata") val currentUserExamMetadata: ParsePointer?,
    @Json(name = "onboardingCompleted") val onboardingCompleted: Boolean?
)
