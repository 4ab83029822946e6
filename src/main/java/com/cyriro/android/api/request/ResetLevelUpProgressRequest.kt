package com.cyriro.android.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Body of functions/resetLevelUpProgress: clears one subject's level-up progress, or all without [subjectId]. */
@JsonClass(generateAdapter = true)
data class ResetLevelUpProgressRequest(
    @Json(name = "examGuid") val examGuid: String,
    @Json(name = "examMetadataId") val examMetadataId: String?,
    @Json(name = "subjectId") val subjectId: String?,
)
