package com.cyriro.android.api.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The app's bundle of exams, cached as Bundle.json.
 */
@JsonClass(generateAdapter = true)
data class AppBundle(
    @Json(name = "name") val name: String,
    @Json(name = "exams") val exams: List<ExamMetadata>
) {
    /** The bundle's metadata for the given exam version, or null when the bundle lacks it. */
    fun examMetadataFor(key: CompositeKey): ExamMetadata? = exams.firstOrNull { it.compositeKey == key }
}
