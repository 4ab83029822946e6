package app.questions

/** Where the results screen goes next; the binder hands it to the navigator. */
sealed class QuizEvent

/** Retaking a level-up quiz opens its setup instead. */
object OpenQuizSetup : QuizEvent()

object CloseResults : QuizEvent()

object NoNavigation : QuizEvent()
