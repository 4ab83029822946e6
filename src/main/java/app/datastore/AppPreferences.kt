package app.datastore

import android.content.Context
import android.content.SharedPreferences
import com.cyriro.android.api.common.ExamMetadata
import java.util.Locale

/**
 * App-wide settings. Values kept for one exam end in "-" and the exam's guid in upper case (for
 * example "LevelUpLastStudiedSubject-ABC").
 */
class AppPreferences(context: Context, val selectedExamData: SelectedExamData) {
    val preferences: SharedPreferences = context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE)

    /** Removes the values kept for the exam (the selected one when null). */
    fun clearValues(exam: ExamMetadata?) {
        val guid = (exam ?: selectedExamData.examMetadata)?.compositeKey?.examGuid?.uppercase(Locale.ROOT) ?: return
        val editor = preferences.edit()
        preferences.all.keys.filter { it.endsWith("-$guid") }.forEach { editor.remove(it) }
        editor.apply()
    }

    /** The level-up subject last studied in the selected exam ("LevelUpLastStudiedSubject-<GUID>"). */
    fun setLastStudiedSubjectId(subjectId: String) {
        val guid = selectedExamData.examMetadata?.compositeKey?.examGuid?.uppercase(Locale.ROOT) ?: return
        preferences.edit().putString("LevelUpLastStudiedSubject-$guid", subjectId).apply()
    }
}
