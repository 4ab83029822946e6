package com.cyriro.android.api.request

import com.cyriro.android.api.common.CompositeKey
import com.cyriro.android.api.common.ParseDate
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Body of functions/fetchUserData (account sync): the user's data of one exam version; with
 * [lastSyncDate], only the quizzes and metrics changed since.
 */
@JsonClass(generateAdapter = true)
data class FetchUserDataRequest(
    @Json(name = "compositeKey") val compositeKey: CompositeKey,
    @Json(name = "examMetadataId") val examMetadataId: String,
    @Json(name = "lastSyncDate") val lastSyncDate: ParseDate?,
)
