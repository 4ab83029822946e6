package com.cyriro.android.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A licence code to turn into subscriptions. */
@JsonClass(generateAdapter = true)
data class ActivateLicenseCodeRequest(
    @Json(name = "code") val code: String,
)
