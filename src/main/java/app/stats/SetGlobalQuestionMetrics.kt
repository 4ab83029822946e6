/*
 * Stats action that carries a list of global question metrics.
 */
package app.stats

import com.cyriro.android.api.common.GlobalQuestionMetric

data class SetGlobalQuestionMetrics(val metrics: List<GlobalQuestionMetric>) : StatsAction()
