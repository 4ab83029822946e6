package app.stats

import com.cyriro.android.R
import model.QuizMode

/** The icon a quiz of this mode shows in the quiz history. */
fun QuizMode.iconRes(): Int = when (this) {
    QuizMode.LEVEL_UP, QuizMode.RECALL_CHALLENGE -> R.drawable.stats_quiz_icon_level_up
    else -> R.drawable.stats_quiz_icon
}

/** The quiz history's title for a quiz of this mode. */
fun QuizMode.titleRes(): Int = when (this) {
    QuizMode.QOTD -> R.string.stats_quiz_mode_qotd
    QuizMode.QUICK10 -> R.string.stats_quiz_mode_quick10
    QuizMode.TIMED -> R.string.stats_quiz_mode_timed
    QuizMode.UNKNOWN -> R.string.stats_quiz_mode_unknown
    QuizMode.MISSED_QUESTIONS -> R.string.stats_quiz_mode_missed
    QuizMode.WEAKEST_SUBJECT -> R.string.stats_quiz_mode_weakest
    QuizMode.CUSTOM -> R.string.stats_quiz_mode_custom
    QuizMode.MOCK_EXAM -> R.string.stats_quiz_mode_mock_exam
    QuizMode.LEVEL_UP -> R.string.stats_quiz_mode_level_up
    QuizMode.RECALL_CHALLENGE -> R.string.stats_quiz_mode_recall
    QuizMode.ASSIGNMENT -> R.string.stats_quiz_mode_assignment
}
