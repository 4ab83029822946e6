package app.questions

import com.cyriro.android.api.common.Subject

// Forwards to the answer callback, if one is set
fun QuestionRowActions.answerCallbackInvoker(): (CharSequence) -> Unit = {
    answerCallback?.invoke(it)
}

// Forwards to the subject callback, if one is set
fun QuestionRowActions.subjectCallbackInvoker(): (Subject) -> Unit = {
    subjectCallback?.invoke(it)
}
