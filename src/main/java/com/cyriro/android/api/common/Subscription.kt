package com.cyriro.android.api.common

import app.settings.ApiProductSkuType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime

/**
 * A purchased subscription (Google Play receipt, licence code, or from another platform).
 * productId names what was bought; price is the display price, when known.
 */
@JsonClass(generateAdapter = true)
data class Subscription(
    @Json(name = "productId") val productId: String?,
    @Json(name = "price") val price: String?,
    @Json(name = "expiresAt") val expiresAt: ParseDate,
    @Json(name = "autoRenews") val autoRenews: Boolean,
    /** When the subscription began, where the backend says (the Upgrade Viewed event's length in days). */
    @Json(name = "startDate") val startDate: ParseDate? = null,
    /** The store it was bought in; null for a licence code. */
    @Json(name = "platform") val platform: ApiProductSkuType? = null
) {
    /** A subscription is active until it expires. */
    fun isActive(): Boolean = expiresAt.dateTime.isAfter(LocalDateTime.now())
}
