package com.cyriro.android.api.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import quizmodel.QuestionType
import java.time.LocalDateTime

/**
 * A question as the backend serves it for one exam version. isLocked marks premium questions the
 * user has no access to; isFlagged the ones the user flagged. date is the day a question of the
 * day is scheduled for. choiceGroups lists the choice ids that exclude each other in a matrix
 * question.
 */
@JsonClass(generateAdapter = true)
data class Question(
    @Json(name = "serial") val serial: String,
    @Json(name = "compositeKey") val compositeKey: CompositeKey,
    @Json(name = "subject") val subject: Subject,
    @Json(name = "type") val type: QuestionType,
    @Json(name = "choiceGroups") val choiceGroups: List<List<String>>?,
    @Json(name = "isPremium") val isPremium: Boolean,
    @Json(name = "isLocked") val isLocked: Boolean,
    @Json(name = "isFlagged") val isFlagged: Boolean,
    @Json(name = "date") val date: LocalDateTime?
)
