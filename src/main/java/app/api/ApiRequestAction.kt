/*
 * Wraps each authenticated backend call as a function object. The request data and ApiClient are
 * bound when the action is built. Invoking it with the user id and session token returns the
 * Single from the matching ApiClient.service method. Four calls send the primary and secondary
 * headers from ApiClient after the session token. The three Put calls pass the client name as the
 * second argument instead.
 */
package app.api

import app.datastore.ApiClient
import com.cyriro.android.api.common.CompositeKey
import com.cyriro.android.api.common.MessageConfig
import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.common.Subject
import com.cyriro.android.api.request.FetchQotdRequest
import com.cyriro.android.api.request.FetchQuestionsByExamRequest
import com.cyriro.android.api.request.FetchUserDataRequest
import com.cyriro.android.api.request.PutDisabledSubjectsRequest
import com.cyriro.android.api.request.PutMessageConfigRequest
import com.cyriro.android.api.request.PutScheduledExamDateRequest
import com.cyriro.android.api.request.ResetQuizProgressRequest
import com.cyriro.android.api.response.ExamQuestions
import com.cyriro.android.api.response.FetchQotdResponse
import com.cyriro.android.api.response.FetchUserDataResponse
import com.cyriro.android.api.response.ResetQuizProgressResponse
import io.reactivex.rxjava3.core.Single
import java.time.LocalDateTime

// Authenticated API calls, invoked with the user id and the session token.
internal sealed interface ApiRequestAction<T : Any> : (String, String) -> Single<T> {
    /**
     * Requests the questions for the exam that the composite key identifies; the client name
     * travels inside the request body rather than as a header.
     */
    class FetchQuestions(
        private val request: CompositeKey,
        private val clientName: String,
        private val api: ApiClient,
    ) : ApiRequestAction<ExamQuestions> {
        override fun invoke(
            userId: String,
            sessionToken: String,
        ): Single<ExamQuestions> =
            api.service.fetchQuestionsByExam(
                sessionToken,
                api.primaryHeader(),
                api.secondaryHeader(),
                FetchQuestionsByExamRequest(request, clientName),
            )
    }

    /**
     * Stores the subjects the user disabled. The request holds ids and names as two parallel lists
     * built from the same list, so index i of each describes the same subject. An empty list sends
     * two empty lists.
     */
    class PutDisabledSubjects(
        private val request: List<Subject>,
        private val api: ApiClient,
        private val clientName: String,
    ) : ApiRequestAction<Unit> {
        override fun invoke(
            userId: String,
            sessionToken: String,
        ): Single<Unit> =
            api.service.putDisabledSubjects(
                sessionToken,
                clientName,
                PutDisabledSubjectsRequest(
                    request.map { it.objectId },
                    request.map { it.name },
                ),
            )
    }

    /**
     * Stores the scheduled exam date; a null date is put into the request as null, unchanged.
     */
    class PutScheduledExamDate(
        private val request: ParseDate?,
        private val api: ApiClient,
        private val clientName: String,
    ) : ApiRequestAction<Unit> {
        override fun invoke(
            userId: String,
            sessionToken: String,
        ): Single<Unit> =
            api.service.putScheduledExamDate(
                sessionToken,
                clientName,
                PutScheduledExamDateRequest(request),
            )
    }

    /**
     * Stores the message configuration exactly as given, wrapped in its request type.
     */
    class PutMessageConfig(
        private val request: MessageConfig,
        private val api: ApiClient,
        private val clientName: String,
    ) : ApiRequestAction<Unit> {
        override fun invoke(
            userId: String,
            sessionToken: String,
        ): Single<Unit> =
            api.service.putMessageConfig(
                sessionToken,
                clientName,
                PutMessageConfigRequest(request),
            )
    }

    /**
     * Resets quiz progress. The string passed in is sent in the request next to the client name,
     * and the server's response object is returned to the subscriber.
     */
    class ResetQuizProgress(
        private val request: String,
        private val clientName: String,
        private val api: ApiClient,
    ) : ApiRequestAction<ResetQuizProgressResponse> {
        override fun invoke(
            userId: String,
            sessionToken: String,
        ): Single<ResetQuizProgressResponse> =
            api.service.resetQuizProgress(
                sessionToken,
                api.primaryHeader(),
                api.secondaryHeader(),
                ResetQuizProgressRequest(request, clientName),
            )
    }

    /** The account data of the exam version; with [lastSync], only what changed since. */
    class SyncAccount(
        private val compositeKey: CompositeKey,
        private val examMetadataId: String,
        private val lastSync: LocalDateTime?,
        private val api: ApiClient,
    ) : ApiRequestAction<FetchUserDataResponse> {
        /**
         * lastSync is wrapped in a ParseDate only when present; a null lastSync stays null in the
         * request.
         */
        override fun invoke(
            userId: String,
            sessionToken: String,
        ): Single<FetchUserDataResponse> =
            api.service.fetchUserData(
                sessionToken,
                api.primaryHeader(),
                api.secondaryHeader(),
                FetchUserDataRequest(compositeKey, examMetadataId, lastSync?.let { ParseDate(it) }),
            )
    }

    /** The questions of the day of the exam version, from the given day on. */
    class PushFavorites(
        private val compositeKey: CompositeKey,
        private val examMetadataId: String,
        private val epochDay: Long,
        private val api: ApiClient,
    ) : ApiRequestAction<FetchQotdResponse> {
        /**
         * epochDay goes into the request unchanged, next to the composite key and exam metadata
         * id; no conversion happens here.
         */
        override fun invoke(
            userId: String,
            sessionToken: String,
        ): Single<FetchQotdResponse> =
            api.service.fetchQotd(
                sessionToken,
                api.primaryHeader(),
                api.secondaryHeader(),
                FetchQotdRequest(compositeKey, examMetadataId, epochDay),
            )
    }
}
