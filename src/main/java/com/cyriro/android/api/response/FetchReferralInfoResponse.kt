/*
 * Holds a ReferralInfo read from the JSON field "result" and exposes it as referralInfo.
 */
package com.cyriro.android.api.response

import com.cyriro.android.api.common.ReferralInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FetchReferralInfoResponse(@Json(name = "result") val referralInfo: ReferralInfo)
