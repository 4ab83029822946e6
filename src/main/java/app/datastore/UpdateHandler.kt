package app.datastore

import com.cyriro.android.api.response.ExamQuestions
import io.reactivex.rxjava3.functions.Consumer

/**
 * Kind 2: the last step of an account sync (CachedDataTask 5). It keeps the fetched question bank
 * of the selected exam, then reloads its keyword definitions (SubscriptionUpdateHandler 4).
 */
class UpdateHandler(val datastore: Datastore, val kind: Int) : Consumer<Any> {
    override fun accept(t: Any) {
        datastore.examQuestions = t as ExamQuestions
        SubscriptionUpdateHandler(4, datastore).accept(t)
    }
}
