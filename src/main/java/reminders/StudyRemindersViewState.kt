package reminders

import schedule.ScheduleEntry

/**
 * The reminder rows, and whether the banner asking for the notification permission shows.
 */
data class StudyRemindersViewState(
    val rows: List<ScheduleEntry>,
    val permissionBannerIsVisible: Boolean
)
