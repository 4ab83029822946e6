/*
 * A SideEffect carrying answered and total counts, then a QuizMode.
 */
package app.handlers

import model.QuizMode

internal data class ShowQuitQuizDialog(
  val questionsAnswered: Int,
  val totalQuestions: Int,
  val examMode: QuizMode,
) : SideEffect()
