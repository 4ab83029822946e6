package com.cyriro.android.api.request

import com.cyriro.android.api.common.MessageConfig
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Replaces the message settings of one UserExamMetadata. */
@JsonClass(generateAdapter = true)
data class PutMessageConfigRequest(
    @Json(name = "messageConfig") val messageConfig: MessageConfig,
)
