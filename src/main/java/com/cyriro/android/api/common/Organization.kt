package com.cyriro.android.api.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The organization a prebuilt quiz comes from.
 */
@JsonClass(generateAdapter = true)
data class Organization(
    @Json(name = "name") val name: String
)
