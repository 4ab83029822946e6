/*
 * Declares the body sent when onboarding completes: two required strings plus three strings with
 * fixed defaults, each serialized under a key equal to its property name.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The three defaults apply only when the JSON lacks those keys, and the paired adapter tracks
 * which keys were present.
 */
@JsonClass(generateAdapter = true)
data class OnboardingCompletedRequest(
    @Json(name = "onboardingResult")
    val onboardingResult: String,
    @Json(name = "firstExamGuid")
    val firstExamGuid: String,
    @Json(name = "firstBundleId")
    val firstBundleId: String = "tVMt7KCrkQ",
    @Json(name = "signedUpOn")
    val signedUpOn: String = "Android",
    @Json(name = "mobileAppId")
    val mobileAppId: String = "com.example.android.medical"
)
