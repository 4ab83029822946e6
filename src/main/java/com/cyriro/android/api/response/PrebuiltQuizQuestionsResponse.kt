/*
 * Models the JSON body that pairs a prebuilt quiz with its questions; an absent questions key
 * yields an empty list, while prebuiltQuiz is required.
 */
package com.cyriro.android.api.response

import com.cyriro.android.api.common.Question
import com.cyriro.android.api.common.prebuiltquiz.PrebuiltQuiz
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrebuiltQuizQuestionsResponse(
    @Json(name = "questions")
    val questions: List<Question> = emptyList(),
    @Json(name = "prebuiltQuiz")
    val prebuiltQuiz: PrebuiltQuiz
)
