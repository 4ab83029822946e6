package app.quiz.ui

import app.datastore.ApiClient
import api.ResponseMappers
import app.schedule.Weekday
import com.cyriro.android.api.request.FetchKeywordDefinitionsRequest
import com.cyriro.android.api.request.FetchLevelUpQuizQuestionsRequest
import com.cyriro.android.api.request.FetchMockExamQuestionsRequest
import com.cyriro.android.api.request.FetchQuizQuestionsRequest
import com.cyriro.android.api.request.FetchRecallChallengeQuizQuestionsRequest
import com.cyriro.android.api.request.FetchReferralInfoRequest
import com.cyriro.android.api.request.IsLevelUpEnabledRequest
import com.cyriro.android.api.request.OnboardingCompletedRequest
import com.cyriro.android.api.request.PutUserDataRequest
import com.cyriro.android.api.request.ResetLevelUpProgressRequest
import com.cyriro.android.api.request.SubmitKeywordDefinitionVoteRequest
import com.cyriro.android.api.request.SubscribeWithGoogleReceiptRequest
import com.cyriro.android.api.request.UpdateCurrentExamRequest
import schedule.DayToggled
import schedule.ScheduleEntry
import reminders.StudyRemindersAdapter

// Two-argument callbacks selected by kind: composable content, a weekday toggle, or an API call
// made with the user id and session token
class ApiRequestInvoker(val kind: Int, val service: Any?, val request: Any?) : (Any?, Any?) -> Any? {
    /**
     * The meaning of first and second depends on kind. Kind 1 takes a Weekday and a Boolean (kind 0,
     * composable content through a composable no file holds, is in the .left-out). Kinds 2 to 13
     * ignore first and pass second as the leading String, then both ApiClient headers, then the
     * typed request. Every other kind calls putUserData (the user's info) with second and first as
     * Strings and no headers. A mismatched type or request class throws ClassCastException.
     */
    override fun invoke(first: Any?, second: Any?): Any? =
        when (kind) {
            // Sends the toggle as a DayToggled event keyed by the schedule entry id. The caller
            // gets Unit, not the event.
            1 -> {
                val dayOfWeek = first as Weekday
                val enabled = second as Boolean
                (service as StudyRemindersAdapter).dayToggles.onNext(
                    DayToggled(
                        (request as ScheduleEntry).id,
                        dayOfWeek,
                        enabled,
                    ),
                )
                Unit
            }
            // The service call's return value is passed straight back to the caller.
            2 -> (service as ApiClient).let { api ->
                api.service.resetLevelUpProgress(second as String, api.primaryHeader(), api.secondaryHeader(), request as ResetLevelUpProgressRequest)
            }
            3 -> (service as ApiClient).let { api ->
                api.service.submitKeywordDefinitionVote(second as String, api.primaryHeader(), api.secondaryHeader(), request as SubmitKeywordDefinitionVoteRequest)
            }
            4 -> (service as ApiClient).let { api ->
                api.service.fetchMockExamQuestions(second as String, api.primaryHeader(), api.secondaryHeader(), request as FetchMockExamQuestionsRequest)
            }
            // Only kinds 5 and 6 pass the response through a mapper with map(...). Every other API
            // kind returns it unmapped.
            5 -> (service as ApiClient).let { api ->
                api.service.isLevelUpEnabled(second as String, api.primaryHeader(), api.secondaryHeader(), request as IsLevelUpEnabledRequest)
            }.map(ResponseMappers.LEVEL_UP_ENABLED_MAPPER)
            6 -> (service as ApiClient).let { api ->
                api.service.fetchReferralInfo(second as String, api.primaryHeader(), api.secondaryHeader(), request as FetchReferralInfoRequest)
            }.map(ResponseMappers.REFERRAL_INFO_MAPPER)
            7 -> (service as ApiClient).let { api ->
                api.service.updateCurrentExam(second as String, api.primaryHeader(), api.secondaryHeader(), request as UpdateCurrentExamRequest)
            }
            8 -> (service as ApiClient).let { api ->
                api.service.fetchKeywordDefinitions(second as String, api.primaryHeader(), api.secondaryHeader(), request as FetchKeywordDefinitionsRequest)
            }
            9 -> (service as ApiClient).let { api ->
                api.service.onboardingCompleted(second as String, api.primaryHeader(), api.secondaryHeader(), request as OnboardingCompletedRequest)
            }
            10 -> (service as ApiClient).let { api ->
                api.service.subscribeWithGoogleReceipt(second as String, api.primaryHeader(), api.secondaryHeader(), request as SubscribeWithGoogleReceiptRequest)
            }
            11 -> (service as ApiClient).let { api ->
                api.service.fetchQuizQuestions(second as String, api.primaryHeader(), api.secondaryHeader(), request as FetchQuizQuestionsRequest)
            }
            12 -> (service as ApiClient).let { api ->
                api.service.fetchLevelUpQuizQuestions(second as String, api.primaryHeader(), api.secondaryHeader(), request as FetchLevelUpQuizQuestionsRequest)
            }
            13 -> (service as ApiClient).let { api ->
                api.service.fetchRecallChallengeQuizQuestions(second as String, api.primaryHeader(), api.secondaryHeader(), request as FetchRecallChallengeQuizQuestionsRequest)
            }
            else -> (service as ApiClient).service.putUserData(second as String, first as String, request as PutUserDataRequest)
        }
}
