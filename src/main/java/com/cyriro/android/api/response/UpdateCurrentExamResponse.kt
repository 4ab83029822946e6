/*
 * Models the reply to a change of the user's current exam: a "result" UserExamMetadata.
 */
package com.cyriro.android.api.response

import com.cyriro.android.api.common.UserExamMetadata
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateCurrentExamResponse(
    @Json(name = "result")
    val result: UserExamMetadata,
)
