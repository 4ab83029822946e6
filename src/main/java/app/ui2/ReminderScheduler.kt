/*
 * Schedules, cancels and shows reminder notifications for each ReminderType and builds the sync
 * notification. The alarm for a type and weekday is a PendingIntent to NotificationService, and
 * its request code is the weekday ordinal plus the type's configType. scheduleNextReminder sets
 * one exact alarm for the nearest chosen weekday. cancelReminders rebuilds the intents for all
 * weekdays and cancels them. showReminderNotification posts to the "Reminders" channel only while
 * areRemindersEnabled is true.
 */
package app.ui2

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import app.dispatch3.ReminderType
import app.schedule.Weekday
import app.time.toEpochSecond
import com.cyriro.android.services.NotificationService
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.temporal.TemporalAdjusters

class ReminderScheduler(
    val context: Context,
    val alarmManagerWrapper: AlarmManagerWrapper
) {

    val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun cancelReminders(reminderType: ReminderType) {
        // Cancelling works because the system matches each rebuilt PendingIntent to a scheduled
        // one by request code and target intent. Every weekday is tried, so any weekday that holds
        // an alarm is covered.
        Weekday.entries.forEach { weekday ->
            buildReminderIntent(reminderType, weekday).run(alarmManagerWrapper.alarmManager::cancel)
        }
    }

    fun buildReminderIntent(
        reminderType: ReminderType,
        weekday: Weekday
    ): PendingIntent {
        val intent = Intent(context, NotificationService::class.java)
                .putExtra("ConfigType", reminderType.configType)
        // For example, weekday ordinal 2 with configType 10 gives request code 12. The same sum
        // always rebuilds the same PendingIntent.
        val requestCode = weekday.ordinal + reminderType.configType
        // When the alarm fires, the system starts NotificationService as a foreground service.
        return PendingIntent.getForegroundService(
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * The notification uses the "DataSync" channel, and tapping it opens LaunchActivity (named by
     * its class name, the one activity of the app).
     */
    fun buildSyncNotification(): Notification {
        val intent = PendingIntent.getActivity(
            context,
            0,
            Intent().setClassName(context, "com.cyriro.android.launch.LaunchActivity"),
            PendingIntent.FLAG_IMMUTABLE
        )

        return NotificationCompat.Builder(
                        context,
                        "DataSync"
                )
                .setContentTitle(context.getString(2132018380))
                .setSmallIcon(2131231216)
                .setColor(context.getColor(2131100703))
                .setContentIntent(intent)
                .build()
    }

    fun areRemindersEnabled(): Boolean {
        // Both checks are needed, because notifications can be on for the app while the
        // "Reminders" channel alone is blocked. The !! throws if that channel does not exist.
        val isNotificationEnabled = notificationManager.areNotificationsEnabled() &&
                notificationManager.getNotificationChannel("Reminders")!!
                        .importance != NotificationManager.IMPORTANCE_NONE
        return isNotificationEnabled
    }

    fun scheduleNextReminder(
        reminderType: ReminderType,
        weekdays: ArrayList<Weekday>,
        timeOfDay: LocalTime
    ) {
        // Without exact-alarm permission nothing is scheduled, and the caller is not told.
        if (!alarmManagerWrapper.canScheduleExactAlarms()) {
            return
        }

        val current = LocalDateTime.now()

        // Example with now Wednesday 10:00, weekdays [Wednesday, Friday] and time 09:00:
        // Wednesday's slot has passed today, so next() gives next Wednesday 09:00, while Friday
        // gives this Friday 09:00. With time 11:00, nextOrSame keeps today for Wednesday.
        weekdays.map { weekday ->
            val daysUntilNext = if (current.dayOfWeek == weekday.dayOfWeek && timeOfDay.isBefore(current.toLocalTime())) {
                current.with(TemporalAdjusters.next(weekday.dayOfWeek))
            } else {
                current.with(TemporalAdjusters.nextOrSame(weekday.dayOfWeek))
            }
                    .withHour(timeOfDay.hour)
                    .withMinute(timeOfDay.minute)
                    .withSecond(0)
                    .withNano(0)
            // Converted to epoch milliseconds, the unit used for RTC_WAKEUP trigger times.
            val daysUntilNextMillis = daysUntilNext.toEpochSecond() * 1000
            weekday to daysUntilNextMillis
        }
                .minByOrNull { (_, toNextMillis) -> toNextMillis }
                ?.let { (weekday, triggerTime) ->
                    val reminderIntent = buildReminderIntent(reminderType, weekday)
                    // Only the earliest weekday gets an alarm in each call, and it fires even
                    // while the device is idle.
                    alarmManagerWrapper.alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        triggerTime,
                        reminderIntent
                    )
                }
    }

    fun showReminderNotification(reminderType: ReminderType, body: CharSequence) {
        // Returns without posting when notifications or the "Reminders" channel are off.
        if (!areRemindersEnabled()) {
            return
        }

        // Tapping the notification opens reminderType.uri with ACTION_VIEW.
        val intent = Intent(Intent.ACTION_VIEW, reminderType.uri)
        val contentIntent = PendingIntent.getActivity(
            context,
            reminderType.configType,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )

        context.getString(reminderType.titleRes)
                .let { title ->
                    val style = NotificationCompat.BigTextStyle()
                            .setBigContentTitle(title)
                            .bigText(body)

                    NotificationCompat.Builder(
                                    context,
                                    "Reminders"
                            )
                            .setContentTitle(title)
                            .setContentText(body)
                            .setStyle(style)
                            .setSmallIcon(2131231216)
                            .setColor(context.getColor(2131100703))
                            .setAutoCancel(true)
                            .setContentIntent(contentIntent)
                            .build()
                }
                .let { notification ->
                    notificationManager.notify(reminderType.ordinal, notification)
                }
    }
}
