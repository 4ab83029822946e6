/*
 * Runs one of three deferred datastore jobs chosen by type, returning a Single suited to
 * Single.defer. Type 0 reads the selected exam's cached keyword definitions, groups them by
 * keyword and publishes them. Type 1 uses the given bundle, or fetches one when it is null, and
 * maps it through QuizRetryAction(dataStore, 1). Any other type writes the argument as the
 * in-progress quiz.
 */
package app.datastore

import com.cyriro.android.api.common.AppBundle
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.api.response.KeywordDefinition
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Supplier

class BundleTask : Supplier<Single<Any>> {
    val type: Int
    val argument: Any?
    val datastore: Datastore

    /**
     * This constructor always sets type 1, so get() uses the bundle when it is non-null and calls
     * fetchBundle() otherwise.
     */
    constructor(bundle: AppBundle?, datastore: Datastore) {
        this.type = 1
        this.argument = bundle
        this.datastore = datastore
    }

    constructor(datastore: Datastore, obj: Any?, i: Int) {
        this.type = i
        this.datastore = datastore
        this.argument = obj
    }

    @Suppress("UNCHECKED_CAST")
    override fun get(): Single<Any> {
        when (this.type) {
            0 -> {
                val dataStore = this.datastore
                val exam = this.argument as ExamMetadata
                val keywordsKey = SelectedExamData.keyFor(exam.compositeKey, "Keywords")
                // A failed read throws inside get(), so under Single.defer it becomes an error of
                // the returned Single. SubscriptionUpdateHandler type 4 uses that error to fall
                // back to a fetch.
                val definitions = dataStore.persistence.readArrayFromStorage(keywordsKey, Array<KeywordDefinition>::class)
                // groupBy keeps every definition, so a keyword stored twice maps to a two-element
                // list.
                val grouped = definitions.groupBy({ it.keyword }, { it })
                dataStore.keywordDefinitions = grouped
                dataStore.keywordDefinitionsSubject.onNext(grouped)
                return Single.just(Unit)
            }
            1 -> {
                val appBundle = this.argument as AppBundle?
                val dataStore = this.datastore
                val provider = if (appBundle == null) dataStore.fetchBundle() else Single.just(appBundle)
                return provider.map(QuizRetryAction(dataStore, 1))
            }
            else -> {
                this.datastore.persistence.writeToStorage(this.argument as Quiz, "InProgressQuiz")
                return Single.just(Unit)
            }
        }
    }
}
