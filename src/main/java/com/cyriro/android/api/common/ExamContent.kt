package com.cyriro.android.api.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime

/**
 * Only exportDate may be absent or null; itemCount is kept as sent and never checked against
 * items.size.
 */
@JsonClass(generateAdapter = true)
data class ExamContent(
    @Json(name = "exportDate") val exportDate: LocalDateTime?,
    @Json(name = "itemCount") val itemCount: Int,
    @Json(name = "version") var version: ExamVersion,
    @Json(name = "items") var items: List<ExamQuestion>) {
    // Items flagged as free ("Is Special" == 1), taken once at construction
    val freeItems = items.filter { it.isFree == 1 }
}
