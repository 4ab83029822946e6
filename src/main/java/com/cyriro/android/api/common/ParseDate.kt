package com.cyriro.android.api.common

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.time.LocalDateTime

/**
 * A Parse date field: {"__type": "Date", "iso": ...}. The iso text is read and written through the
 * LocalDateTime adapter of the Moshi in use.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class ParseDate(
    @Json(name = "iso") val dateTime: LocalDateTime,
    @Json(name = "__type") val type: String = "Date"
) : Parcelable
