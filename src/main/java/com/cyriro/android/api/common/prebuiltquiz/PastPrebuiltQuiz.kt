/*
 * Holds the id, name and optional due date of a past quiz, parcelable so it can be passed between
 * Android components.
 */
package com.cyriro.android.api.common.prebuiltquiz

import android.os.Parcelable
import com.cyriro.android.api.common.ParseDate
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class PastPrebuiltQuiz(
    @Json(name = "objectId") val objectId: String,
    @Json(name = "name") val name: String,
    @Json(name = "dueDate") val dueDate: ParseDate?
) : Parcelable
