package app.datastore

import com.cyriro.android.api.common.Subject

/**
 * One subject's standing from the latest answer to each of its questions: [score] is
 * [correctCount] over [answeredCount] (0 with no answer); [questionCount] counts all its questions.
 */
data class SubjectInfo(
    val subject: Subject,
    val correctCount: Int,
    val answeredCount: Int,
    val questionCount: Int,
    val score: Float,
)
