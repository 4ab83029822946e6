package com.cyriro.android.api.response

import kb.Json
import kb.JsonClass

/**
 * A single nested object under "result", not a list, is required.
 */
@JsonClass(generateAdapter = true)
data class FetchPrebuiltQuizQuestionsResponse(
    @Json(name = "result") val result: PrebuiltQuizQuestionsResponse
)
