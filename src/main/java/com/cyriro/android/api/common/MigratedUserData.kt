/*
 * Pairs exam metadata and subscription lists; Moshi converts it to and from JSON via
 * MigratedUserDataJsonAdapter.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MigratedUserData(
    @Json(name = "userExamMetadatas")
    val userExamMetadatas: List<UserExamMetadata>,

    @Json(name = "subscriptions")
    val subscriptions: List<Subscription>
)
