package com.cyriro.android.api.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The account data fetched for one exam. quizzes and globalQuestionMetrics are replaced by the
 * merge with the locally cached ones.
 */
@JsonClass(generateAdapter = true)
data class UserData(
    @Json(name = "examMetadata") val examMetadata: UserExamMetadata,
    @Json(name = "quizzes") var quizzes: List<Quiz>,
    @Json(name = "globalQuestionMetrics") var globalQuestionMetrics: List<GlobalQuestionMetric>
)
