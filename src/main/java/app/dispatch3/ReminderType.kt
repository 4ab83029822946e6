package app.dispatch3

import android.net.Uri
import androidx.annotation.StringRes
import com.cyriro.android.R

/**
 * A kind of reminder. configType is the base of its alarms' request codes (plus the weekday's
 * ordinal, 0 to 6), so the values stay at least 7 apart; uri is what a tap on its notification
 * opens.
 */
enum class ReminderType(val configType: Int, @StringRes val titleRes: Int, private val link: String) {
    STUDY(10, R.string.study_reminder_title, "cyriro://study"),
    QOTD(20, R.string.qotd_reminder_title, "cyriro://qotd");

    val uri: Uri
        get() = Uri.parse(link)

    companion object {
        /**
         * The type whose configType is [configType], as NotificationService reads it from the
         * alarm's intent.
         */
        fun fromConfigType(configType: Int): ReminderType? = entries.firstOrNull { it.configType == configType }
    }
}
