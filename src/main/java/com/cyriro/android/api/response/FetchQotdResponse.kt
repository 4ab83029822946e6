package com.cyriro.android.api.response

import com.cyriro.android.api.common.Question
import kb.Json
import kb.JsonClass

/**
 * Required list; an empty array is valid, null or absence is not.
 */
@JsonClass(generateAdapter = true)
data class FetchQotdResponse(@Json(name = "result") val result: List<Question>)
