package com.cyriro.android.api.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * When a message was last shown: startDate when it was completed, endDate when it was last seen.
 * Either may be absent or null.
 */
@JsonClass(generateAdapter = true)
data class MessageConfigOptions(
    @Json(name = "startDate") val startDate: ParseDate?,
    @Json(name = "endDate") val endDate: ParseDate?
)
