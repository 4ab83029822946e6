/*
 * Wraps the list of Question read from the "result" field of a JSON object.
 */
package com.cyriro.android.api.response

import com.cyriro.android.api.common.Question
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FetchRecallQuizQuestionsResponse(@Json(name = "result") val result: List<Question>)
