/*
 * Holds quiz settings: a required question count and an optional list of subject ids.
 */
package com.cyriro.android.api.common.prebuiltquiz

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Config(
    @Json(name = "questionCount") val questionCount: Int,
    @Json(name = "subjectIds") val subjectIds: List<String>?
)
