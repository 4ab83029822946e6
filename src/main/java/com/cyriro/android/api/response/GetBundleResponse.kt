/*
 * Wraps the AppBundle list carried under the JSON key "results", not "result" as in the other
 * responses.
 */
package com.cyriro.android.api.response

import com.cyriro.android.api.common.AppBundle
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetBundleResponse(
    @Json(name = "results") val results: List<AppBundle>
)
