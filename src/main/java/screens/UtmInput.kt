package screens

import com.cyriro.android.api.UtmParams
import com.cyriro.android.api.common.ReferralInfo

/**
 * The referrals screen's state: where it was opened from ([utmParams]: its links carry them), the
 * button waiting for the referral code ([waitingButton]: 0 none, 1 share, 2 copy; the screen opens
 * with 1 while the code loads) and the code once fetched.
 */
data class UtmInput(
    val utmParams: UtmParams,
    val waitingButton: Int,
    val referral: ReferralInfo? = null,
)
