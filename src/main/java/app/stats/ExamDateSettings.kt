package app.stats

import app.datastore.AppPreferences
import java.util.Locale

/** Per-exam settings of the exam date. */
class ExamDateSettings(private val appPreferences: AppPreferences) {
    /** Whether the "exam date reached" prompt was shown for the selected exam. */
    val examDateReachedPrompted = object : Flag {
        override fun get() = appPreferences.preferences.getBoolean(key(), false)

        override fun set(value: Boolean) = appPreferences.preferences.edit().putBoolean(key(), value).apply()
    }

    // Kept per exam, as the other per-exam preferences are: the key ends in "-" and the exam's guid.
    private fun key() = "ExamDateReachedPrompted-" +
        (appPreferences.selectedExamData.examMetadata?.compositeKey?.examGuid?.uppercase(Locale.ROOT) ?: "")

    interface Flag {
        fun get(): Boolean
        fun set(value: Boolean)
    }
}
