package app.settings

import com.cyriro.android.api.common.ReferralInfo

/**
 * The user's referral info; with it, the upgrade row is hidden.
 */
data class SetReferralInfo(val referralInfo: ReferralInfo) : StateAction()
