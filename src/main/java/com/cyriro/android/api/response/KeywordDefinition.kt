/*
 * One keyword with its definition and serial, each a required non-null string under a JSON key of
 * the same name.
 */
package com.cyriro.android.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KeywordDefinition(
    @Json(name = "keyword") val keyword: String,
    @Json(name = "definition") val definition: String,
    @Json(name = "serial") val serial: String
)
