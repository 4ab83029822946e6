package com.cyriro.android.api.response

import kb.Json
import kb.JsonClass

/**
 * The JSON key is "result", while the Kotlin property is named results.
 */
@JsonClass(generateAdapter = true)
data class ActivateLicenseCodeResponse(
    @Json(name = "result")
    val results: List<ActivateLicenseCodeResponseData>
)
