/*
 * Decodes a JSON object whose only field is the serial string.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScenarioQuestionReference(
    @Json(name = "serial")
    val serial: String
)
