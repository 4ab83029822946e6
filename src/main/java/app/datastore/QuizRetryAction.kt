package app.datastore

import app.api.ApiRequestAction
import com.cyriro.android.api.common.AppBundle
import java.util.Optional

/**
 * Kind 1: resolves the exam to select from a bundle, for a start without a cached
 * ExamMetadata.json. The exam whose composite key was last selected comes first, then a bundle's
 * only exam; otherwise nothing is selected. Kind 4, after an account sync (CachedDataTask 5):
 * fetches the selected exam's question bank.
 */
class QuizRetryAction(val datastore: Datastore, val kind: Int) : io.reactivex.rxjava3.functions.Function<Any, Any> {
    override fun apply(t: Any): Any {
        if (kind == 4) {
            val exam = datastore.selectedExamData.examMetadata
                ?: throw IllegalStateException("No selected exam, cannot fetch its questions.")
            val api = datastore.parseApi
            return api.execute(ApiRequestAction.FetchQuestions(exam.compositeKey, exam.id, api)).toObservable()
        }
        val bundle = t as AppBundle
        val lastKey = datastore.selectedExamData.prefs.getString("CompositeKey", null)
        val exam = bundle.exams.firstOrNull { it.compositeKey.toString() == lastKey }
            ?: bundle.exams.singleOrNull()
        return Optional.ofNullable(exam)
    }
}
