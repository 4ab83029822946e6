package com.cyriro.android.api

import com.squareup.moshi.JsonClass

/**
 * The feedback prompt a recorded quiz may come back with (RecordQuizResponse), kept in the quiz
 * results state once shown. No field of it is read.
 */
@JsonClass(generateAdapter = true)
class QuizFeedback
