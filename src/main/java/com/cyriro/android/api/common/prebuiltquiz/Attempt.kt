/*
 * Holds one quiz attempt's counts of correct and incorrect answers, when it was made and its
 * length in seconds, with all four required when read from JSON.
 */
package com.cyriro.android.api.common.prebuiltquiz

import com.cyriro.android.api.common.ParseDate
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Attempt(
    @Json(name = "incorrectCount") val incorrectCount: Int,
    @Json(name = "correctCount") val correctCount: Int,
    @Json(name = "attemptedAt") val attemptedAt: ParseDate,
    @Json(name = "durationSeconds") val durationSeconds: Int
)
