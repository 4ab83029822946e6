package app.datastore

import android.content.Context
import android.content.SharedPreferences
import com.cyriro.android.api.common.CompositeKey
import com.cyriro.android.api.common.ExamMetadata
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * The exam version the user studies, and the preferences kept per exam (keys from
 * [keyFor]). The selection lives in memory; its composite key is also written under
 * "CompositeKey" so a start can tell at once that an exam was chosen.
 */
class SelectedExamData(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("SelectedExamData", Context.MODE_PRIVATE)

    private val examMetadataSubject = BehaviorSubject.create<ExamMetadata>()

    /** Each newly selected exam; a cleared selection emits nothing. */
    val examMetadataFlow: Observable<ExamMetadata> = examMetadataSubject.distinctUntilChanged()

    var examMetadata: ExamMetadata? = null
        set(value) {
            field = value
            val editor = prefs.edit()
            if (value == null) editor.remove("CompositeKey") else editor.putString("CompositeKey", value.compositeKey.toString())
            editor.apply()
            if (value != null) examMetadataSubject.onNext(value)
        }

    /** Removes every preference kept for the exam (the selected one when null). */
    fun clear(exam: ExamMetadata?) {
        val key = (exam ?: examMetadata)?.compositeKey ?: return
        val prefix = keyFor(key, "")
        val editor = prefs.edit()
        prefs.all.keys.filter { it.startsWith(prefix) }.forEach { editor.remove(it) }
        editor.apply()
    }

    companion object {
        /**
         * The key of a value kept for one exam version, in the preferences and as a file name:
         * the composite key with its slash made an underscore, a dash, then the name (for example
         * "ABC_1.2.3-Quizzes").
         */
        @JvmStatic
        fun keyFor(key: CompositeKey, name: String): String = key.toString().replace('/', '_') + "-" + name
    }
}
