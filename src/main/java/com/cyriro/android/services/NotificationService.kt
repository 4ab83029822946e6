package com.cyriro.android.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import app.datastore.AppPreferences
import app.di.AppComponent
import app.dispatch3.ReminderType
import app.ui2.ReminderScheduler
import app.ui2.reminderMessage
import app.ui2.reminderTime
import app.ui2.reminderWeekdays
import com.cyriro.android.R
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Inject

/**
 * Started by a reminder's exact alarm (ReminderScheduler.buildReminderIntent, with the type's
 * configType as "ConfigType"). It runs in the foreground under the "DataSync" notification while
 * it posts the reminder of that type and arms the type's next alarm, then stops.
 */
class NotificationService : Service() {

    @Inject
    lateinit var reminderScheduler: ReminderScheduler

    @Inject
    lateinit var appPreferences: AppPreferences

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        // The app's component fills the fields first.
        ((application as GeneratedComponentManager<*>).generatedComponent() as AppComponent).injectNotificationService(this)
        super.onCreate()
        createChannels(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForeground(SYNC_NOTIFICATION_ID, reminderScheduler.buildSyncNotification())
        val reminderType = intent?.getIntExtra("ConfigType", -1)?.let(ReminderType::fromConfigType)
        if (reminderType != null) {
            val message = appPreferences.reminderMessage(reminderType) ?: getString(defaultMessageRes(reminderType))
            reminderScheduler.showReminderNotification(reminderType, message)
            // One alarm is armed at a time, so the next one is armed as this one fires.
            val timeOfDay = appPreferences.reminderTime(reminderType)
            if (timeOfDay != null) {
                reminderScheduler.scheduleNextReminder(reminderType, ArrayList(appPreferences.reminderWeekdays(reminderType)), timeOfDay)
            }
        }
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf(startId)
        return START_NOT_STICKY
    }

    private fun defaultMessageRes(reminderType: ReminderType): Int = when (reminderType) {
        ReminderType.STUDY -> R.string.study_reminder_default_message
        ReminderType.QOTD -> R.string.qotd_reminder_default_message
    }

    companion object {
        const val SYNC_NOTIFICATION_ID = 1000

        /**
         * Creates the "Reminders" and "DataSync" channels that ReminderScheduler posts to; creating
         * an existing channel again changes nothing.
         */
        fun createChannels(context: Context) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(
                NotificationChannel("Reminders", context.getString(R.string.notification_channel_reminders), NotificationManager.IMPORTANCE_DEFAULT)
            )
            notificationManager.createNotificationChannel(
                NotificationChannel("DataSync", context.getString(R.string.notification_channel_data_sync), NotificationManager.IMPORTANCE_LOW)
            )
        }
    }
}
