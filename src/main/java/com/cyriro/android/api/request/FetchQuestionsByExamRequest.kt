package com.cyriro.android.api.request

import com.cyriro.android.api.common.CompositeKey
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Asks for every question of one exam version. */
@JsonClass(generateAdapter = true)
data class FetchQuestionsByExamRequest(
    @Json(name = "compositeKey") val compositeKey: CompositeKey,
    @Json(name = "examMetadataId") val examMetadataId: String,
)
