/*
 * Holds optional message options for quiz results and ten-day streaks; a key missing from the JSON
 * decodes to null.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReferralMessageConfig(
    @Json(name = "quizResults")
    val quizResults: MessageConfigOptions? = null,
    @Json(name = "tenDayStreak")
    val tenDayStreak: MessageConfigOptions? = null
)
