package com.cyriro.android.api.response

import com.cyriro.android.api.common.ReferralInfo
import kb.Json
import kb.JsonClass

/**
 * The Kotlin property is referralInfo, but the JSON key stays "result".
 */
@JsonClass(generateAdapter = true)
data class FetchReferralInfoResponse(@Json(name = "result") val referralInfo: ReferralInfo)
