/*
 * Models the reply to a level-up progress reset: a "result" list of LevelUpProgress entries.
 */
package com.cyriro.android.api.response

import com.cyriro.android.api.common.LevelUpProgress
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResetLevelUpProgressResponse(
    @Json(name = "result")
    val result: List<LevelUpProgress>,
)
