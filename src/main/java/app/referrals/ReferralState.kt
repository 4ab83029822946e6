package app.referrals

import com.cyriro.android.api.common.ReferralInfo

/** The referral code asked for a share or a copy: fetched, or its fetch failed. */
sealed class ReferralState

data class ReferralFetched(val referral: ReferralInfo) : ReferralState()

object ReferralFetchFailed : ReferralState()

/** What the referrals screen shows: its text, which button is loading, and whether both can be tapped. */
data class ReferralsState(
    val copy: String,
    val primaryButtonLoading: Boolean,
    val secondaryButtonLoading: Boolean,
    val enableButtons: Boolean,
)
