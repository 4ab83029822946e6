/*
 * Stats action with the days until the exam, possibly null, and the current local time.
 */
package app.stats

import java.time.LocalDateTime

data class SetDaysUntilExam(val days: Int?, val currentLocalDateTime: LocalDateTime) : StatsAction()
