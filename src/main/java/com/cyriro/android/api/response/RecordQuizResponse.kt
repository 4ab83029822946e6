/*
 * Describes the response to recording a quiz: a required result wrapper that holds the quiz, the
 * global question metrics, and optional level-up progress and feedback.
 */
package com.cyriro.android.api.response

import com.cyriro.android.api.QuizFeedback
import com.cyriro.android.api.common.GlobalQuestionMetric
import com.cyriro.android.api.common.LevelUpProgress
import com.cyriro.android.api.common.Quiz
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecordQuizResponse(
    @Json(name = "result")
    val result: RecordQuizResult
) {
    /**
     * levelUpProgress is nullable but has no default, so callers must always pass it; only
     * feedback has a default, which is null.
     */
    @JsonClass(generateAdapter = true)
    data class RecordQuizResult(
        @Json(name = "quiz")
        val quiz: Quiz,
        @Json(name = "globalMetrics")
        val globalQuestionMetrics: List<GlobalQuestionMetric>,
        @Json(name = "levelUpProgress")
        val levelUpProgress: List<LevelUpProgress>?,
        @Json(name = "feedback")
        val feedback: QuizFeedback? = null
    )
}
