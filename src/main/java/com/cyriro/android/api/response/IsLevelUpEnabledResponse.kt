package com.cyriro.android.api.response

import com.cyriro.android.api.common.SubjectWithLevels
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Answer of functions/isLevelUpEnabled: whether the exam offers level-up, and its subjects with their level goals. */
@JsonClass(generateAdapter = true)
data class IsLevelUpEnabledResponse(
    @Json(name = "result") val result: Result,
) {
    @JsonClass(generateAdapter = true)
    data class Result(
        @Json(name = "isLevelUpEnabled") val isLevelUpEnabled: Boolean,
        @Json(name = "subjectsWithLevels") val subjectsWithLevels: List<SubjectWithLevels>,
    )
}
