package api

import com.cyriro.android.api.response.FetchReferralInfoResponse
import com.cyriro.android.api.response.IsLevelUpEnabledResponse
import io.reactivex.rxjava3.functions.Function

/** The response mappers that `ApiRequestInvoker` applies to its isLevelUpEnabled and fetchReferralInfo calls. */
object ResponseMappers {
    @JvmField
    val LEVEL_UP_ENABLED_MAPPER = Function<IsLevelUpEnabledResponse, IsLevelUpEnabledResponse.Result> { it.result }

    @JvmField
    val REFERRAL_INFO_MAPPER = Function<FetchReferralInfoResponse, com.cyriro.android.api.common.ReferralInfo> { it.referralInfo }
}
