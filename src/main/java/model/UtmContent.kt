package model

/** Which link or screen a tagged link is (utm_content). */
enum class UtmContent {
    SETTINGS,
    QUIZ_RESULTS,
    A11Y_STATEMENT,
    PRIVACY_POLICY_SETTINGS,
    TERMS_SETTINGS,
    THIRD_PARTY_LICENSES
}
