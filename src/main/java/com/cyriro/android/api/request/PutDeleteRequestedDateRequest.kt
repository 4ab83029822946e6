/*
 * Declares a request body with one required ParseDate under "deleteRequestedDate"; its JSON form
 * is decided by the adapter Moshi supplies for ParseDate.
 */
package com.cyriro.android.api.request

import com.cyriro.android.api.common.ParseDate
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PutDeleteRequestedDateRequest(
    @Json(name = "deleteRequestedDate")
    val deleteRequestedDate: ParseDate
)
