/*
 * A SideEffect carrying a QuizMode plus answered and total counts.
 */
package app.handlers

import model.QuizMode

internal data class ShowIncompleteQuizDialog(
  val mode: QuizMode,
  val questionsAnswered: Int,
  val totalQuestions: Int,
) : SideEffect()
