package com.cyriro.android.api.common

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * A Parse pointer to another object: {"__type": "Pointer", "className": ..., "objectId": ...}.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class ParsePointer(
    @Json(name = "className") val className: String,
    @Json(name = "objectId") val objectId: String,
    @Json(name = "__type") val type: String = "Pointer"
) : Parcelable
