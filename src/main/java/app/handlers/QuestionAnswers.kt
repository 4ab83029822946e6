package app.handlers

import com.cyriro.android.api.common.Answer
import com.cyriro.android.api.common.Question

/** Answered once one of [answers] for this question has a selected choice. */
fun Question.isAnswered(answers: List<Answer>): Boolean =
    answers.any { it.questionSerial == serial && it.selectedChoices.isNotEmpty() }

/** Answered, and the saved answer among [answers] is correct. */
fun Question.isAnsweredCorrectly(answers: List<Answer>): Boolean =
    answers.any { it.questionSerial == serial && it.isCorrect }

/**
 * Whether selecting exactly [selected] answers this question right: all its answer choices (a1 to
 * a9) and no other.
 */
fun QuestionData.isCorrectFor(selected: Set<String>): Boolean =
    selected.isNotEmpty() && selected == content?.choices.orEmpty().filter { it.isAnswer }.map { it.choiceId }.toSet()
