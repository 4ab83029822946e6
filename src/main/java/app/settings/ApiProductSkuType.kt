package app.settings

import com.squareup.moshi.Json

/**
 * The store a subscription was bought in.
 */
enum class ApiProductSkuType {
    @Json(name = "android")
    ANDROID,

    @Json(name = "ios")
    IOS,

    @Json(name = "web")
    WEB
}
