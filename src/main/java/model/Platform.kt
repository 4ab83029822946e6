package model

/**
 * The platform a quiz was taken on (Quiz.platform). The constants are those the code uses for
 * the platform of a subscription (ApiProductSkuType).
 */
enum class Platform {
    ANDROID,
    IOS,
    WEB
}
