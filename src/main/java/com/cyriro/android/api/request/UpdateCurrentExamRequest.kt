package com.cyriro.android.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Body of functions/updateCurrentExam: makes the user's metadata of this exam the current one. */
@JsonClass(generateAdapter = true)
data class UpdateCurrentExamRequest(
    @Json(name = "examGuid") val examGuid: String,
)
