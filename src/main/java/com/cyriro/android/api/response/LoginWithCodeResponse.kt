/*
 * Models the reply to a login by code: a single "result" object describing the signed-in user.
 * Some Kotlin names differ from the JSON keys; for example, userId is read from "objectId".
 */
package com.cyriro.android.api.response

import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.common.ParsePointer
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginWithCodeResponse(
    @Json(name = "result") val result: LoginWithCodeResult
) {
    /**
     * Only objectId, sessionToken, username, email and createdAt are required. Every other field
     * is nullable, so a JSON null there is accepted, whereas a null in a required field fails
     * decoding.
     */
    @JsonClass(generateAdapter = true)
    data class LoginWithCodeResult(
        @Json(name = "objectId") val userId: String,
        @Json(name = "sessionToken") val sessionToken: String,
        @Json(name = "username") val username: String,
        @Json(name = "email") val email: String,
        @Json(name = "firstName") val firstName: String?,
        @Json(name = "lastName") val lastName: String?,
        @Json(name = "createdAt") val createdAt: ParseDate,
        @Json(name = "deleteRequestedDate") val deleteRequestedDate: ParseDate?,
        @Json(name = "currentOrganization") val currentOrganization: ParsePointer?,
        @Json(name = "currentUserExamMetadata") val currentUserExamMetadata: ParsePointer?,
        @Json(name = "onboardingCompleted") val onboardingCompleted: Boolean?
    )
}
