package com.cyriro.android.api.request

import com.cyriro.android.api.common.CompositeKey
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Body of functions/fetchQotd: the questions of the day from [epochDay] (days since 1970-01-01, UTC). */
@JsonClass(generateAdapter = true)
data class FetchQotdRequest(
    @Json(name = "compositeKey") val compositeKey: CompositeKey,
    @Json(name = "examMetadataId") val examMetadataId: String,
    @Json(name = "epochDay") val epochDay: Long,
)
