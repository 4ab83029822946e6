/*
 * Holds one question of the day as read from JSON, mapping the "serial" key to questionSerial.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QotdQuestion(
    @Json(name = "serial") val questionSerial: String,
    @Json(name = "compositeKey") val compositeKey: CompositeKey,
    @Json(name = "question") val question: String
)
