package app.schedule

import java.time.DayOfWeek

/**
 * A day of the week on which a reminder can fire. The ordinal is part of each alarm's request
 * code, so the order must not change.
 */
enum class Weekday(val dayOfWeek: DayOfWeek) {
    SUNDAY(DayOfWeek.SUNDAY),
    MONDAY(DayOfWeek.MONDAY),
    TUESDAY(DayOfWeek.TUESDAY),
    WEDNESDAY(DayOfWeek.WEDNESDAY),
    THURSDAY(DayOfWeek.THURSDAY),
    FRIDAY(DayOfWeek.FRIDAY),
    SATURDAY(DayOfWeek.SATURDAY)
}
