package com.cyriro.android.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Body of functions/subscribeWithGoogleReceipt: a Google Play purchase, for the backend to verify. */
@JsonClass(generateAdapter = true)
data class SubscribeWithGoogleReceiptRequest(
    @Json(name = "productId") val productId: String,
    @Json(name = "purchaseToken") val purchaseToken: String,
)
