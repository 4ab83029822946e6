/*
 * Request body listing serials plus an exam GUID and metadata id, serialized to JSON by its
 * generated Moshi adapter.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FetchKeywordDefinitionsRequest(
    @Json(name = "serials") val serials: List<String>,
    @Json(name = "examGuid") val examGuid: String,
    @Json(name = "examMetadataId") val examMetadataId: String,
)
