package app.api

import app.datastore.ApiClient
import com.cyriro.android.api.common.CompositeKey
import com.cyriro.android.api.common.MessageConfig
import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.common.Subject
import com.cyriro.android.api.request.FetchQuestionsByExamRequest
import com.cyriro.android.api.request.PutDisabledSubjectsRequest
import com.cyriro.android.api.request.PutMessageConfigRequest
import com.cyriro.android.api.request.PutScheduledExamDateRequest
import com.cyriro.android.api.request.ResetQuizProgressRequest
import com.cyriro.android.api.response.ExamQuestions
import com.cyriro.android.api.response.ResetQuizProgressResponse
import io.reactivex.rxjava3.core.Single

// Authenticated API calls, invoked with the user id and the session token.
internal sealed interface ApiRequestAction<T : Any> : (String, String) -> Single<T> {
    /**
     * Constructor order is request, clientName, api, unlike the Put actions, so positional calls
     * must match each class.
     */
    class FetchQuestions(
        private val request: CompositeKey,
        private val clientName: String,
        private val api: ApiClient,
    ) : ApiRequestAction<ExamQuestions> {
        /**
         * userId is ignored; only the session token identifies the caller here.
         */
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
}
