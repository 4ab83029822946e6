package com.cyriro.android.api.response

import com.cyriro.android.api.common.Question
import kb.Json
import kb.JsonClass

/**
 * Parsing requires the "result" key; absence or null is rejected.
 */
@JsonClass(generateAdapter = true)
data class FetchMockExamQuestionsResponse(@Json(name = "result") val result: List<Question>)
