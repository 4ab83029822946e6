/*
 * Models the reply to a subscription made with a Google receipt: a "result" Subscription.
 */
package com.cyriro.android.api.response

import com.cyriro.android.api.common.Subscription
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscribeWithGoogleReceiptResponse(
    @Json(name = "result")
    val result: Subscription,
)
