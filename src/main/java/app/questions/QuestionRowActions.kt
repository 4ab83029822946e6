package app.questions

import com.cyriro.android.api.common.Subject

/** The optional callbacks of a question list's search row: its text, and a subject picked in it. */
interface QuestionRowActions {
    val answerCallback: ((CharSequence) -> Unit)?
    val subjectCallback: ((Subject) -> Unit)?
}
