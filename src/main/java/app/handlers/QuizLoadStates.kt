/*
 * Objects marking whether a quiz's questions are unloaded, loading or failed.
 */
package app.handlers

object QuestionsNotLoaded : QuizLoadState()

object QuestionsLoading : QuizLoadState()

/** Still loading after 500 ms. */
object SlowLoading : QuizLoadState()

object QuestionsLoadFailed : QuizLoadState()
