package com.cyriro.android.api.request

import com.squareup.moshi.JsonClass

/** Body of functions/fetchReferralInfo: empty; the session names the user. */
@JsonClass(generateAdapter = true)
class FetchReferralInfoRequest
