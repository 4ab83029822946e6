package com.cyriro.android.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Body of PUT users/<objectId> that sets the signed-in user's new password. */
@JsonClass(generateAdapter = true)
data class PutPasswordRequest(
    @Json(name = "password")
    val password: String
)
