package com.cyriro.android.api.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The message settings kept in a UserExamMetadata. quizResults holds the referral prompts' options.
 */
@JsonClass(generateAdapter = true)
data class MessageConfig(
    @Json(name = "quizResults") val quizResults: ReferralMessageConfig?
)
