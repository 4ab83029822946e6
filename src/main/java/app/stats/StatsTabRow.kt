package app.stats

import androidx.recyclerview.widget.DiffUtil
import app.scores.SubjectScoreList
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.util.AccessibleText

/**
 * A row of the stats tab list. viewType picks the adapter's holder: 0 upgrade button, 1 study
 * progress, 2 subject scores, 3 quiz scores, 4 study activity, 5 quiz history date, 6 quiz history
 * quiz, 7 quiz history footer.
 */
abstract class StatsTabRow(val viewType: Int) {
    companion object {
        /** Rows are values: equal rows are the same row with the same content. */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<StatsTabRow>() {
            override fun areItemsTheSame(oldItem: StatsTabRow, newItem: StatsTabRow) =
                oldItem.viewType == newItem.viewType && (oldItem !is QuizHistoryQuizRow || oldItem.quiz.objectId == (newItem as QuizHistoryQuizRow).quiz.objectId)

            override fun areContentsTheSame(oldItem: StatsTabRow, newItem: StatsTabRow) = oldItem == newItem
        }
    }
}

/** What the study-progress card shows: answered questions against the question bank. */
data class StudyProgress(
    val title: String,
    val description: String,
    val showDivider: Boolean,
    val subtitle: String,
    val footer: String,
    val goal: Int,
    val progress: Int,
    val counts: List<AccessibleText>,
)

data class StudyProgressRow(val progress: StudyProgress) : StatsTabRow(1)

data class SubjectScoresRow(val state: SubjectScoreList) : StatsTabRow(2)

/** The quiz-scores chart: one bar per recent quiz, as a fraction of 1. */
data class QuizScoresViewState(
    val percentages: List<Float>,
    val scoreText: String,
    val detailText: String,
    val noteText: CharSequence,
    val titleText: String,
)

data class QuizScoresRow(val viewState: QuizScoresViewState) : StatsTabRow(3)

data class StudyActivityViewState(
    val primaryText: String,
    val secondaryText: String,
    val tertiaryText: String,
    val contentDescription: String,
)

data class StudyActivityRow(val viewState: StudyActivityViewState) : StatsTabRow(4)

/** A quiz of the quiz history; a tap retakes a QOTD and opens any other quiz's results. */
data class QuizHistoryQuizRow(
    val quiz: Quiz,
    val imageUrl: String?,
    val detailAccessibleText: AccessibleText?,
    val noteAccessibleText: AccessibleText?,
    val scoreVisible: Boolean,
    val iconOneVisible: Boolean,
    val iconTwoVisible: Boolean,
    val iconThreeVisible: Boolean,
    val tintAttr: Int,
    val statusText: String,
    val statusVisible: Boolean,
) : StatsTabRow(6)
