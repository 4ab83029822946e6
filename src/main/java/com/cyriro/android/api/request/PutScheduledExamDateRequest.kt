package com.cyriro.android.api.request

import com.cyriro.android.api.common.ParseDate
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The user's exam date; null clears it. */
@JsonClass(generateAdapter = true)
data class PutScheduledExamDateRequest(
    @Json(name = "examDate") val examDate: ParseDate?,
)
