/*
 * Checks ReminderScheduler against Robolectric's shadow AlarmManager. For a set of weekdays and a
 * time, it must schedule one exact wake-up alarm for the soonest occurrence, firing
 * NotificationService as a foreground service, and it must schedule nothing without exact-alarm
 * access. The last test starts NotificationService with the config type an alarm carries and reads
 * the posted notification, whose text is the message saved in AppPreferences. setUp grants
 * exact-alarm access and creates the notification channels before each test.
 */
package app.ui2

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import app.datastore.AppPreferences
import app.datastore.SelectedExamData
import app.dispatch3.ReminderType
import app.schedule.Weekday
import com.cyriro.android.services.NotificationService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId

@RunWith(RobolectricTestRunner::class)
class ReminderSchedulerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    private val scheduler = ReminderScheduler(context, AlarmManagerWrapper(context))

    @Before
    fun setUp() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        NotificationService.createChannels(context)
    }

    /**
     * Maps a date to the Weekday entry with the same java.time day of week; first throws if no
     * entry matches.
     */
    private fun weekdayOf(dateTime: LocalDateTime) = Weekday.entries.first { it.dayOfWeek == dateTime.dayOfWeek }

    /**
     * Epoch millis at whole-second precision in the device zone, which is exact for the midnight
     * times compared here.
     */
    private fun millisOf(dateTime: LocalDateTime) = dateTime.atZone(ZoneId.systemDefault()).toEpochSecond() * 1000

    @Test
    fun onlyTheEarliestWeekdayGetsAnExactAlarm() {
        val now = LocalDateTime.now()
        // Ensures that today's midnight lies in the past; in the first minute of the day the test
        // is skipped instead.
        assumeTrue(now.toLocalTime().isAfter(LocalTime.of(0, 1)))
        val tomorrow = now.plusDays(1)
        // Today's time has passed, so today's weekday counts from next week and tomorrow is earliest.
        scheduler.scheduleNextReminder(ReminderType.STUDY, arrayListOf(weekdayOf(now), weekdayOf(tomorrow)), LocalTime.MIDNIGHT)

        val alarms = shadowOf(alarmManager).scheduledAlarms
        assertEquals(1, alarms.size)
        val alarm = alarms.single()
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
        assertEquals(millisOf(tomorrow.toLocalDate().atStartOfDay()), alarm.triggerAtTime)
        val operation = shadowOf(alarm.operation)
        assertTrue(operation.isForegroundService)
        // The request code is the weekday's ordinal plus the type's config type, so ordinal 2 with
        // a config type of 10 would give 12.
        assertEquals(weekdayOf(tomorrow).ordinal + ReminderType.STUDY.configType, operation.requestCode)
        assertEquals(ReminderType.STUDY.configType, operation.savedIntent.getIntExtra("ConfigType", -1))

        // Cancelling the type must leave the shadow with no alarm at all.
        scheduler.cancelReminders(ReminderType.STUDY)
        assertTrue(shadowOf(alarmManager).scheduledAlarms.isEmpty())
    }

    @Test
    fun nothingIsScheduledWithoutExactAlarmAccess() {
        ShadowAlarmManager.setCanScheduleExactAlarms(false)
        // Exact-alarm access was revoked just before, so even with every weekday given no alarm is
        // queued.
        scheduler.scheduleNextReminder(ReminderType.QOTD, ArrayList(Weekday.entries), LocalTime.NOON)
        assertNull(shadowOf(alarmManager).peekNextScheduledAlarm())
    }

    @Test
    fun aFiredAlarmPostsTheMessageTheUserSet() {
        val appPreferences = AppPreferences(context, SelectedExamData(context))
        // commit writes before returning, unlike apply, so the service started next already reads
        // the message.
        appPreferences.preferences.edit().putString("ReminderMessage-STUDY", "Ten questions before lunch").commit()
        val intent = Intent(context, NotificationService::class.java).putExtra("ConfigType", ReminderType.STUDY.configType)
        // create and startCommand run the service's onCreate and onStartCommand on the test
        // thread.
        Robolectric.buildService(NotificationService::class.java, intent).create().startCommand(0, 1)

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The notification id is the reminder type's ordinal, not the config type carried in the
        // intent.
        val reminder = shadowOf(notificationManager).getNotification(ReminderType.STUDY.ordinal)
        assertEquals("Reminders", reminder.channelId)
        assertEquals("Ten questions before lunch", shadowOf(reminder).contentText)
    }
}
