/*
 * Action that makes reduceState replace the state's feedback. Instances with equal feedback
 * compare equal, and hashCode follows feedback to stay consistent.
 */
package app.questions

import com.cyriro.android.api.QuizFeedback

class SetQuizFeedback(
    val feedback: QuizFeedback
) : QuizAction() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SetQuizFeedback) return false
        if (feedback != other.feedback) return false
        return true
    }

    override fun hashCode(): Int {
        return feedback.hashCode()
    }

    override fun toString(): String {
        return "SetQuizFeedback(feedback=$feedback)"
    }
}
