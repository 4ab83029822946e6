/*
 * Parcelable request body naming one mock exam. includeMatrixQuestions defaults to true, and the
 * generated Moshi adapter applies that default when the JSON omits it.
 */
package com.cyriro.android.api.request

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class FetchMockExamQuestionsRequest(
    @Json(name = "mockExamId") val mockExamId: String,
    @Json(name = "includeMatrixQuestions") val includeMatrixQuestions: Boolean = true
) : Parcelable
