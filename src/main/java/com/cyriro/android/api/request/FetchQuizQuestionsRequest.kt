package com.cyriro.android.api.request

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import model.QuizMode

/** Body of functions/fetchQuizQuestions: [questionCount] questions of the exam for a quiz of [mode]. */
@Parcelize
@JsonClass(generateAdapter = true)
data class FetchQuizQuestionsRequest(
    @Json(name = "examGuid") val examGuid: String,
    @Json(name = "examMetadataId") val examMetadataId: String?,
    @Json(name = "mode") val mode: QuizMode,
    @Json(name = "questionCount") val questionCount: Int
) : Parcelable
