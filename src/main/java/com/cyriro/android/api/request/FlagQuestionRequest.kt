package com.cyriro.android.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Body of functions/flagQuestion: flags a question of the exam for the user, or clears its flag. */
@JsonClass(generateAdapter = true)
data class FlagQuestionRequest(
    @Json(name = "isFlagged") val isFlagged: Boolean,
    @Json(name = "serial") val serial: String,
    @Json(name = "examGuid") val examGuid: String,
)
