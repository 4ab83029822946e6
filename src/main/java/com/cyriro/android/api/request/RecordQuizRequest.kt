package com.cyriro.android.api.request

import com.cyriro.android.api.common.Quiz
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Body of functions/recordQuiz: a finished quiz. */
@JsonClass(generateAdapter = true)
data class RecordQuizRequest(@Json(name = "quiz") val quiz: Quiz)
