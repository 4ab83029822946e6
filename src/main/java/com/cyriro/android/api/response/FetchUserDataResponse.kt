/*
 * Holds the UserData found under the JSON key "result"; the property can never be null.
 */
package com.cyriro.android.api.response

import com.cyriro.android.api.common.UserData
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FetchUserDataResponse(
    @Json(name = "result") val result: UserData
)
