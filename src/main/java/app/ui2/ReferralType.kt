package app.ui2

/**
 * Which referral prompt a tapped link belongs to.
 */
enum class ReferralType {
    TEN_DAY_STREAK_REFERRAL
}
