/*
 * Stats action that carries a scheduled exam date state.
 */
package app.stats


data class SetSetScheduledExamDateState(val state: ScheduledExamDate) : StatsAction()
