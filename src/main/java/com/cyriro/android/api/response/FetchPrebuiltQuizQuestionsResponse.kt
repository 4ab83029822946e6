/*
 * Wraps a single PrebuiltQuizQuestionsResponse object found under the JSON field "result".
 */
package com.cyriro.android.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FetchPrebuiltQuizQuestionsResponse(
    @Json(name = "result") val result: PrebuiltQuizQuestionsResponse
)
