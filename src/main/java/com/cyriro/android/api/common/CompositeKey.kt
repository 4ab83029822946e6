package com.cyriro.android.api.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Names one version of an exam. Its text form, guid/version (e.g. "ABC/1.2.3"), keys the per-exam
 * cache files; FileStorage turns the slash into an underscore.
 */
@JsonClass(generateAdapter = true)
data class CompositeKey(
    @Json(name = "examGuid") val examGuid: String,
    @Json(name = "examVersion") val examVersion: ExamVersion
) {
    override fun toString(): String = "$examGuid/$examVersion"
}
