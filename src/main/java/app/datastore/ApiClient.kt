package app.datastore

import app.analytics.tracking.UserExamState
import app.ui2.AppContextHolder
import com.cyriro.android.api.common.Question
import com.cyriro.android.api.request.FetchLevelUpQuizQuestionsRequest
import com.cyriro.android.api.request.FetchMockExamQuestionsRequest
import com.cyriro.android.api.request.FetchQuizQuestionsRequest
import com.cyriro.android.api.request.FetchRecallChallengeQuizQuestionsRequest
import com.cyriro.android.api.request.FlagQuestionRequest
import com.cyriro.android.api.request.SubmitKeywordDefinitionVoteRequest
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.rxjava3.core.Single
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The backend client: the Retrofit [service] over OkHttp and Moshi, the two app headers, and the
 * signed-in user's id and session token (from [UserExamState.user]).
 *
 * Where the backend is and the app headers' values are settings: the system properties
 * cyriro.api.url, cyriro.api.applicationId and cyriro.api.clientKey, else the defaults below.
 */
class ApiClient(
    val appContextHolder: AppContextHolder,
    val userExamState: UserExamState,
) {
    /** Models with a hand-kept `XJsonAdapter` use it; the others are read by reflection. */
    val moshi: Moshi = Moshi.Builder()
        .add(LocalDateTimeAdapter)
        .add(KotlinJsonAdapterFactory())
        .build()

    val service: ApiService = Retrofit.Builder()
        .baseUrl(setting("cyriro.api.url", DEFAULT_URL))
        .client(
            OkHttpClient.Builder()
                .addInterceptor { chain ->
                    chain.proceed(
                        chain.request().newBuilder()
                            .header(ApiService.APPLICATION_ID, primaryHeader())
                            .header(ApiService.CLIENT_KEY, secondaryHeader())
                            .build(),
                    )
                }
                .build(),
        )
        .addConverterFactory(MoshiConverterFactory.create(moshi).withNullSerialization())
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .build()
        .create(ApiService::class.java)

    /** The application id header's value. */
    fun primaryHeader(): String = setting("cyriro.api.applicationId", DEFAULT_APPLICATION_ID)

    /** The client key header's value. */
    fun secondaryHeader(): String = setting("cyriro.api.clientKey", DEFAULT_CLIENT_KEY)

    fun userId(): String? = userExamState.user?.objectId

    fun sessionToken(): String? = userExamState.user?.sessionToken

    /**
     * Runs a user's call with the user's id and session token when subscribed; without a signed-in
     * user it fails with IllegalStateException and makes no request.
     */
    fun <T : Any> execute(action: (String, String) -> Single<T>): Single<T> = Single.defer {
        val user = userExamState.user ?: return@defer Single.error(IllegalStateException("No signed-in user."))
        action(user.objectId, user.sessionToken)
    }

    /** The questions of a new quiz (the signed-in user's calls, as the quiz screens make them). */
    fun fetchQuizQuestions(request: FetchQuizQuestionsRequest): Single<List<Question>> =
        execute { _, token -> service.fetchQuizQuestions(token, primaryHeader(), secondaryHeader(), request).map { it.result } }

    fun fetchMockExamQuestions(request: FetchMockExamQuestionsRequest): Single<List<Question>> =
        execute { _, token -> service.fetchMockExamQuestions(token, primaryHeader(), secondaryHeader(), request).map { it.result } }

    fun fetchLevelUpQuizQuestions(request: FetchLevelUpQuizQuestionsRequest): Single<List<Question>> =
        execute { _, token -> service.fetchLevelUpQuizQuestions(token, primaryHeader(), secondaryHeader(), request).map { it.result } }

    fun fetchRecallChallengeQuestions(request: FetchRecallChallengeQuizQuestionsRequest): Single<List<Question>> =
        execute { _, token ->
            service.fetchRecallChallengeQuizQuestions(token, primaryHeader(), secondaryHeader(), request).map { it.result }
        }

    fun submitKeywordDefinitionVote(request: SubmitKeywordDefinitionVoteRequest): Single<Unit> =
        execute { _, token -> service.submitKeywordDefinitionVote(token, primaryHeader(), secondaryHeader(), request) }

    /** Flags the question of the exam for the user, or clears its flag. */
    fun flagQuestion(isFlagged: Boolean, serial: String, examGuid: String): Single<Unit> =
        execute { _, token ->
            service.flagQuestion(token, primaryHeader(), secondaryHeader(), FlagQuestionRequest(isFlagged, serial, examGuid))
        }

    companion object {
        const val DEFAULT_URL = "https://api.example/parse/"
        const val DEFAULT_APPLICATION_ID = "cyriro-android"
        const val DEFAULT_CLIENT_KEY = "cyriro-android-client"

        private fun setting(name: String, default: String): String = System.getProperty(name) ?: default
    }
}
