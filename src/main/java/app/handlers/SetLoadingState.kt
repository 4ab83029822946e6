/*
 * A SessionStorage data class carrying one QuizLoadState, compared by value.
 */
package app.handlers

internal data class SetLoadingState(
  val state: QuizLoadState,
) : SessionStorage()
