package com.cyriro.android.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Deletes the user's quizzes of one exam and starts its progress anew. */
@JsonClass(generateAdapter = true)
data class ResetQuizProgressRequest(
    @Json(name = "examGuid") val examGuid: String,
    @Json(name = "examMetadataId") val examMetadataId: String,
)
