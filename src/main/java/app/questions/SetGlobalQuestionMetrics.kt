/*
 * Quiz action that carries a list of global question metrics.
 */
package app.questions

import com.cyriro.android.api.common.GlobalQuestionMetric

data class SetGlobalQuestionMetrics(val metrics: List<GlobalQuestionMetric>) : QuizAction()
