/*
 * Wraps one license activation entry, holding the Subscription read from the required
 * "subscription" key.
 */
package com.cyriro.android.api.response

import com.cyriro.android.api.common.Subscription
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivateLicenseCodeResponseData(
    @Json(name = "subscription") val subscription: Subscription
)
