/*
 * Request body carrying a single prebuilt quiz id, serialized by Moshi.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FetchPrebuiltQuizQuestionsRequest(
    @Json(name = "prebuiltQuizId") val prebuiltQuizId: String,
)
