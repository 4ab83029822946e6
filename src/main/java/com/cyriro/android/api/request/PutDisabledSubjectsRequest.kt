/*
 * Declares the body for updating disabled subjects: two required string lists, one under
 * "disabledSubjectIds" and one under "disabledSubjects".
 */
package com.cyriro.android.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PutDisabledSubjectsRequest(
    @Json(name = "disabledSubjectIds")
    val disabledSubjectIds: List<String>,
    @Json(name = "disabledSubjects")
    val disabledSubjects: List<String>
)
