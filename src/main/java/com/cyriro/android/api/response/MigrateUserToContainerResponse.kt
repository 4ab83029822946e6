/*
 * Wraps one required "result" key whose value is read as MigratedUserData.
 */
package com.cyriro.android.api.response

import com.cyriro.android.api.common.MigratedUserData
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MigrateUserToContainerResponse(
        @Json(name = "result")
        val result: MigratedUserData
)
