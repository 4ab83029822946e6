/*
 * Sorts a date-time into a DayPart by its hour and minute and ignores the date.
 */
package app.ui2

import java.time.LocalDateTime

fun LocalDateTime.dayPartOf(): DayPart {
    val hour = hour
    val minute = minute
    return when {
        // Covers 23:00 through 04:29, so 04:30 falls through to EARLY_MORNING.
        hour == 23 || hour < 4 || (hour == 4 && minute < 30) -> DayPart.MIDNIGHT
        hour < 7 -> DayPart.EARLY_MORNING
        hour < 12 -> DayPart.MORNING
        hour < 17 -> DayPart.AFTERNOON
        else -> DayPart.EVENING
    }
}
