/*
 * Wraps the Subscription list carried under the JSON key "result"; a null or missing value fails
 * decoding.
 */
package com.cyriro.android.api.response

import com.cyriro.android.api.common.Subscription
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetSubscriptionsResponse(
    @Json(name = "result") val result: List<Subscription>
)
