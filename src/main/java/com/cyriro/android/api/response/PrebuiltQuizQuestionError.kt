package com.cyriro.android.api.response

import com.squareup.moshi.JsonClass

/**
 * The "error" object of a failed prebuilt quiz question fetch. No field of it is read.
 */
@JsonClass(generateAdapter = true)
class PrebuiltQuizQuestionError
