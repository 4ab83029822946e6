package model

/** The part of the app a tagged link comes from (utm_source). */
enum class UtmSource {
    APP_REFERRAL,
    APP_SETTINGS
}
