package com.cyriro.android.api.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A mock exam of an exam version: a fixed set of (locked) questions, some only for premium users. */
@JsonClass(generateAdapter = true)
data class MockExam(
    @Json(name = "objectId") val objectId: String,
    @Json(name = "name") val name: String,
    @Json(name = "isPremium") val isPremium: Boolean,
    @Json(name = "questionSerials") val questionSerials: List<String>
)
