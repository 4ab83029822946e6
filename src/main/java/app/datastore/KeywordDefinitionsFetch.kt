package app.datastore

import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.request.FetchKeywordDefinitionsRequest
import com.cyriro.android.api.response.ExamQuestions
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/**
 * The fetch step of SubscriptionUpdateHandler 4 (the code's com.google.firebase.messaging.q_2),
 * taken when no definitions are cached: fetches the keyword definitions of the exam's questions and
 * keeps them ([Datastore.cacheKeywordDefinitions], as Dispatcher kind 0 does).
 */
class KeywordDefinitionsFetch(
    val datastore: Datastore,
    val examQuestions: ExamQuestions,
    val exam: ExamMetadata,
    val examMetadataId: String,
) : Function<Throwable, SingleSource<Any>> {
    override fun apply(t: Throwable): SingleSource<Any> {
        val api = datastore.parseApi
        val request = FetchKeywordDefinitionsRequest(examQuestions.allQuestions.map { it.serial }, exam.compositeKey.examGuid, examMetadataId)
        return api.execute { _, token -> api.service.fetchKeywordDefinitions(token, api.primaryHeader(), api.secondaryHeader(), request) }
            .map<Any> { datastore.cacheKeywordDefinitions(exam, it.result) }
    }
}
