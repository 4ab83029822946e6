package app.review

import app.questions.QuestionTab
import com.cyriro.android.api.common.Answer
import com.cyriro.android.api.common.Question
import com.cyriro.android.api.common.Subject

/** A change to ReviewState; ReviewViewModel.reduce applies it. */
sealed class ReviewAction

/**
 * The data the review lists are built from: the exam's questions by serial, the latest answer of
 * each answered question, the flagged serials and today's question of the day.
 */
data class SetReviewData(
    val questions: Map<String, Question>,
    val answers: List<Answer>,
    val flaggedSerials: Set<String>,
    val qotd: Question?,
    val hasPremiumAccess: Boolean,
) : ReviewAction()

data class SetSearchText(val searchText: String) : ReviewAction()

/** The subjects the lists keep; empty keeps all. */
data class SetSubjectFilter(val subjects: Set<Subject>) : ReviewAction()

data class SetTab(val tab: QuestionTab) : ReviewAction()

data class SetScrollPosition(val scrollPosition: ReviewTabScrollPosition) : ReviewAction()

/** A new search puts every tab back at its top. */
object ResetScrollPositions : ReviewAction()
