package app.stats

import data.ScheduledExamDateState

/**
 * Wraps a single ScheduledExamDateState; equality follows that value.
 */
data class SetSetScheduledExamDateState(val state: ScheduledExamDateState) : StatsAction()
