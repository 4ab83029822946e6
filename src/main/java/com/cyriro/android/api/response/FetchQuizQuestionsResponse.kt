/*
 * Holds the list of Question that appears under the JSON field "result".
 */
package com.cyriro.android.api.response

import com.cyriro.android.api.common.Question
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FetchQuizQuestionsResponse(@Json(name = "result") val result: List<Question>)
