/*
 * Stats action that carries the list of quizzes for the stats tab.
 */
package app.stats

import com.cyriro.android.api.common.Quiz

data class SetQuizzes(val quizzes: List<Quiz>) : StatsAction()
