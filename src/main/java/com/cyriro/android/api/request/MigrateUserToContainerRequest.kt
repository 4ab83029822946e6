/*
 * Request body holding a bundleId, which defaults to a fixed string when omitted.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MigrateUserToContainerRequest(
    @Json(name = "bundleId") val bundleId: String = "tVMt7KCrkQ"
)
