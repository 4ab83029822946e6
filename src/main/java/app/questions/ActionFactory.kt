/*
 * Turns view inputs into QuizAction values as plain lambdas, mostly by wrapping the input in the
 * matching action; lambdas that take Unit ignore their argument and always yield the same kind of
 * action.
 */
package app.questions

import com.cyriro.android.api.QuizFeedback
import com.cyriro.android.api.common.GlobalQuestionMetric

val resetAction = { _: Unit -> DoneTapped }

val selectRowAction = { selectionAndTab: QuestionRowSelectionAndTab ->
    QuestionTapped(selectionAndTab)
}

val dismissAction = { _: Unit -> Dismiss }

val tapEventAction = { tapEvent: TapEvent ->
    SetTapEvent(tapEvent)
}

val hideReferralAction = { _: Unit -> HideReferralCard() }

val setPremiumAction = { hasPremiumAccess: Boolean ->
    SetPremiumAccess(hasPremiumAccess)
}

val setFeedbackAction = { feedback: QuizFeedback ->
    SetQuizFeedback(feedback)
}

/**
 * Yields the same SetTapEvent as tapEventAction, so both tap sources update the one tapEvent
 * field.
 */
val secondaryTapEventAction = { tapEvent: TapEvent ->
    SetTapEvent(tapEvent)
}

// Keeps only the metrics of the questions answered in this quiz
val globalQuestionMetricsAction = { metrics: Map<String, GlobalQuestionMetric>, state: QuizState ->
    val questionIds = state.quiz.answers.map { it.questionSerial }
    val quizMetrics = metrics.filter { (questionId, _) -> questionId in questionIds }
    SetGlobalQuestionMetrics(quizMetrics.values.toList())
}
