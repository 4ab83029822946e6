/*
 * Maps each QuizMode to the string resources that name and describe it on the results header, and
 * to an icon. Neither when expression has an else branch, so a new QuizMode value stops these
 * functions from compiling until it gets its own strings.
 */
package app.questions

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.cyriro.android.R
import model.QuizMode

/** The mode's name, as the results header shows it. */
@StringRes
fun QuizMode.labelRes(): Int = when (this) {
    QuizMode.QOTD -> R.string.quiz_mode_qotd
    QuizMode.QUICK10 -> R.string.quiz_mode_quick10
    QuizMode.TIMED -> R.string.quiz_mode_timed
    // UNKNOWN has strings of its own, so a quiz whose mode is not recognised still shows a name
    // and a description.
    QuizMode.UNKNOWN -> R.string.quiz_mode_unknown
    QuizMode.MISSED_QUESTIONS -> R.string.quiz_mode_missed_questions
    QuizMode.WEAKEST_SUBJECT -> R.string.quiz_mode_weakest_subject
    QuizMode.CUSTOM -> R.string.quiz_mode_custom
    QuizMode.MOCK_EXAM -> R.string.quiz_mode_mock_exam
    QuizMode.LEVEL_UP -> R.string.quiz_mode_level_up
    QuizMode.RECALL_CHALLENGE -> R.string.quiz_mode_recall_challenge
    QuizMode.ASSIGNMENT -> R.string.quiz_mode_assignment
}

/** A short line on what the mode is for. */
@StringRes
fun QuizMode.descriptionRes(): Int = when (this) {
    QuizMode.QOTD -> R.string.quiz_mode_qotd_description
    QuizMode.QUICK10 -> R.string.quiz_mode_quick10_description
    QuizMode.TIMED -> R.string.quiz_mode_timed_description
    QuizMode.UNKNOWN -> R.string.quiz_mode_unknown_description
    QuizMode.MISSED_QUESTIONS -> R.string.quiz_mode_missed_questions_description
    QuizMode.WEAKEST_SUBJECT -> R.string.quiz_mode_weakest_subject_description
    QuizMode.CUSTOM -> R.string.quiz_mode_custom_description
    QuizMode.MOCK_EXAM -> R.string.quiz_mode_mock_exam_description
    QuizMode.LEVEL_UP -> R.string.quiz_mode_level_up_description
    QuizMode.RECALL_CHALLENGE -> R.string.quiz_mode_recall_challenge_description
    QuizMode.ASSIGNMENT -> R.string.quiz_mode_assignment_description
}

/**
 * The receiver is not read, so every mode gets this same drawable.
 */
@DrawableRes
fun QuizMode.iconRes(): Int = R.drawable.ic_quiz_mode
