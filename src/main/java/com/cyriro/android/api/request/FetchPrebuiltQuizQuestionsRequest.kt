package com.cyriro.android.api.request

import kb.Json
import kb.JsonClass

/**
 * The only field, prebuiltQuizId, is required and cannot be null.
 */
@JsonClass(generateAdapter = true)
data class FetchPrebuiltQuizQuestionsRequest(
    @Json(name = "prebuiltQuizId") val prebuiltQuizId: String,
)
