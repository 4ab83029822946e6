package app.datastore

import com.cyriro.android.api.common.AppBundle
import java.util.Optional

/**
 * Kind 1: resolves the exam to select from a bundle, for a start without a cached
 * ExamMetadata.json. The exam whose composite key was last selected comes first, then a bundle's
 * only exam; otherwise nothing is selected.
 */
class QuizRetryAction(val datastore: Datastore, val kind: Int) : io.reactivex.rxjava3.functions.Function<Any, Any> {
    override fun apply(t: Any): Any {
        val bundle = t as AppBundle
        val lastKey = datastore.selectedExamData.prefs.getString("CompositeKey", null)
        val exam = bundle.exams.firstOrNull { it.compositeKey.toString() == lastKey }
            ?: bundle.exams.singleOrNull()
        return Optional.ofNullable(exam)
    }
}
