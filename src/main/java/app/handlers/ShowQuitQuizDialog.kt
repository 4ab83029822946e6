package app.handlers

import exam.QuizMode

/**
 * examMode comes last here but first in ShowIncompleteQuizDialog; watch positional arguments.
 */
internal data class ShowQuitQuizDialog(
  val questionsAnswered: Int,
  val totalQuestions: Int,
  val examMode: QuizMode,
) : SideEffect()
