package app.core.common.settings.reminderconfig

import androidx.annotation.ColorRes

/**
 * What the reminder configuration screen shows. Both colours are colour resource ids.
 */
data class ReminderConfigViewState(
    val title: CharSequence,
    val switchTitle: CharSequence,
    val switchSubtitle: CharSequence,
    val enabled: Boolean,
    val timeText: CharSequence,
    @ColorRes val timeTextColor: Int,
    val examDateText: CharSequence,
    @ColorRes val examDateColor: Int,
    val examCountdownVisible: Boolean,
    val daysToGoText: CharSequence,
    val saveVisible: Boolean
)
