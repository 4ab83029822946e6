/*
 * Request body wrapping a single ExamVersion under the JSON key examVersion.
 */
package com.cyriro.android.api.request

import com.cyriro.android.api.common.ExamVersion
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PutExamVersionRequest(
    @Json(name = "examVersion") val examVersion: ExamVersion
)
