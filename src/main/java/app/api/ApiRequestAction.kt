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

// Authenticated API calls, invoked with the user id and the session token.
internal sealed interface ApiRequestAction : (String, String) -> Any? {
    /**
     * Constructor order is request, clientName, api, unlike the Put actions, so positional calls
     * must match each class.
     */
    class FetchQuestions(
        private val request: CompositeKey,
        private val clientName: String,
        private val api: ApiClient,
    ) : ApiRequestAction {
        /**
         * userId is ignored; only the session token identifies the caller here.
         */
        override fun invoke(
            userId: String,
            sessionToken: String,
        ): Any? =
            api.service.fetchQuestionsByExam(
                sessionToken,
                api.clientSecret(),
                api.accessToken(),
                FetchQuestionsByExamRequest(request, clientName),
            )
    }

    class PutDisabledSubjects(
        private val request: List<Subject>,
        private val api: ApiClient,
        private val clientName: String,
    ) : ApiRequestAction {
        override fun invoke(
            userId: String,
            sessionToken: String,
        ): Any? =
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
    ) : ApiRequestAction {
        override fun invoke(
            userId: String,
            sessionToken: String,
        ): Any? =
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
    ) : ApiRequestAction {
        override fun invoke(
            userId: String,
            sessionToken: String,
        ): Any? =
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
    ) : ApiRequestAction {
        override fun invoke(
            userId: String,
            sessionToken: String,
        ): Any? =
            api.service.resetQuizProgress(
                sessionToken,
                api.clientSecret(),
                api.accessToken(),
                ResetQuizProgressRequest(request, clientName),
            )
    }
}
