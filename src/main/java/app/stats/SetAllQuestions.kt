/*
 * Stats action that carries every question, keyed by string.
 */
package app.stats

import com.cyriro.android.api.common.Question

data class SetAllQuestions(val questions: Map<String, Question>) : StatsAction()
