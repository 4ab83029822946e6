/*
 * Carries optional image strings for a question's prompt and its explanation.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExamQuestionImages(
    @Json(name = "Question") val question: String?,
    @Json(name = "Explanation") val explanation: String?
)
