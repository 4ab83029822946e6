package com.cyriro.android.api.request

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/** Body of functions/fetchRecallChallengeQuizQuestions: the recall challenge of the exam. */
@Parcelize
@JsonClass(generateAdapter = true)
data class FetchRecallChallengeQuizQuestionsRequest(
    @Json(name = "examGuid") val examGuid: String
) : Parcelable
