package com.cyriro.android.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Body of functions/isLevelUpEnabled: asks whether the exam offers level-up, and its subjects with levels. */
@JsonClass(generateAdapter = true)
data class IsLevelUpEnabledRequest(
    @Json(name = "examGuid") val examGuid: String,
    @Json(name = "examMetadataId") val examMetadataId: String?,
)
