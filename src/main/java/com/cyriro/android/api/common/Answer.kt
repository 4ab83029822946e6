package com.cyriro.android.api.common

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * The answer given to one question of a quiz: the chosen choice ids and whether they are correct.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class Answer(
    @Json(name = "isCorrect") val isCorrect: Boolean,
    @Json(name = "selectedChoices") val selectedChoices: Set<String>,
    @Json(name = "questionSerial") val questionSerial: String
) : Parcelable
