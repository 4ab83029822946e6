package reminders

import android.content.res.Resources
import app.datastore.AppPreferences
import app.datastore.Datastore
import app.dispatch3.ReminderType
import app.schedule.Weekday
import app.ui.base.BaseViewModel
import app.ui2.AlarmManagerWrapper
import app.ui2.NotificationPermissionChecker
import app.ui2.reminderTime
import app.ui2.reminderWeekdays
import app.ui2.setReminderTime
import app.ui2.setReminderWeekdays
import com.cyriro.android.R
import schedule.DayToggled
import schedule.ScheduleEntry
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * The study reminders screen: one row per reminder type with its weekdays and time. Each change
 * is kept in AppPreferences and re-arms the type's alarm through the data store's
 * ReminderScheduler: its earliest weekday gets an exact alarm, and a reminder without days or
 * time has none.
 */
class StudyRemindersViewModel(
    val appPreferences: AppPreferences,
    val datastore: Datastore,
    val notificationPermissionChecker: NotificationPermissionChecker,
    val alarmManagerWrapper: AlarmManagerWrapper,
    val resources: Resources
) : BaseViewModel<StudyRemindersState, Unit, StudyRemindersViewState>() {

    private val timeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)

    init {
        setInput(
            StudyRemindersState(
                weekdays = ReminderType.entries.associateWith { appPreferences.reminderWeekdays(it) },
                times = ReminderType.entries.associateWith { appPreferences.reminderTime(it) },
                canPostNotifications = notificationPermissionChecker.canPostNotifications(),
                canScheduleExactAlarms = alarmManagerWrapper.canScheduleExactAlarms()
            )
        )
    }

    override fun mapInput(input: StudyRemindersState) = Unit

    override fun processItem(item: StudyRemindersState) = StudyRemindersViewState(
        rows = ReminderType.entries.map { type ->
            val days = item.weekdays[type].orEmpty()
            ScheduleEntry(
                type,
                resources.getString(type.titleRes),
                item.times[type]?.let(timeFormatter::format) ?: resources.getString(R.string.reminder_set_time),
                Weekday.entries.associateWith { it in days }
            )
        },
        permissionBannerIsVisible = !item.canPostNotifications || !item.canScheduleExactAlarms
    )

    /** A day toggle of a reminder row changed. */
    fun toggleDay(event: DayToggled) {
        val type = ReminderType.fromConfigType(event.entryId) ?: return
        val state = currentState()
        val days = state.weekdays[type].orEmpty().toMutableSet()
        if (event.enabled) days += event.weekday else days -= event.weekday
        val weekdays = Weekday.entries.filter { it in days }
        appPreferences.setReminderWeekdays(type, weekdays)
        setInput(state.copy(weekdays = state.weekdays + (type to weekdays)))
        reschedule(type)
    }

    /** A time was picked for a reminder row. */
    fun setTime(type: ReminderType, timeOfDay: LocalTime) {
        appPreferences.setReminderTime(type, timeOfDay)
        val state = currentState()
        setInput(state.copy(times = state.times + (type to timeOfDay)))
        reschedule(type)
    }

    /** The permissions may have changed while the screen was away, e.g. after the request. */
    fun refreshPermissions() {
        setIfChanged(
            currentState().copy(
                canPostNotifications = notificationPermissionChecker.canPostNotifications(),
                canScheduleExactAlarms = alarmManagerWrapper.canScheduleExactAlarms()
            )
        )
    }

    private fun reschedule(type: ReminderType) {
        val scheduler = datastore.reminderScheduler
        scheduler.cancelReminders(type)
        val state = currentState()
        val weekdays = state.weekdays[type].orEmpty()
        val timeOfDay = state.times[type]
        if (weekdays.isNotEmpty() && timeOfDay != null) {
            scheduler.scheduleNextReminder(type, ArrayList(weekdays), timeOfDay)
        }
    }
}
