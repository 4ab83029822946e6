/*
 * Models a license activation reply whose "result" JSON array becomes the results list.
 */
package com.cyriro.android.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivateLicenseCodeResponse(
    @Json(name = "result")
    val results: List<ActivateLicenseCodeResponseData>
)
