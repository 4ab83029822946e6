/*
 * Subject is decoded from JSON by a generated Moshi adapter and is Parcelable, so it can be passed
 * in Android bundles.
 */
package com.cyriro.android.api.common

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * isArchived is false when the JSON omits it.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class Subject(
    @Json(name = "objectId")
    val objectId: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "isArchived")
    val isArchived: Boolean = false
) : Parcelable
