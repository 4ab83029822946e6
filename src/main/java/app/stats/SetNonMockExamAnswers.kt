/*
 * Stats action that carries the answers from non-mock exams.
 */
package app.stats

import com.cyriro.android.api.common.Answer

data class SetNonMockExamAnswers(val answers: List<Answer>) : StatsAction()
