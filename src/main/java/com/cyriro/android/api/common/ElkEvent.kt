package com.cyriro.android.api.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** One event for the app's ELK log transport: its category, the labels of who and where, and a message. */
@JsonClass(generateAdapter = true)
data class ElkEvent(
    @Json(name = "category") val category: String,
    @Json(name = "labels") val labels: Map<String, String>,
    @Json(name = "message") val message: String,
)
