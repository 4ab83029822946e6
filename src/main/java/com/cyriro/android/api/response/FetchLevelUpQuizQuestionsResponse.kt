/*
 * Holds the level-up quiz questions read from the required "result" JSON array.
 */
package com.cyriro.android.api.response

import com.cyriro.android.api.common.Question
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FetchLevelUpQuizQuestionsResponse(
    @Json(name = "result") val result: List<Question>
)
