/*
 * Declares the backend's endpoints for Retrofit. ApiClient builds this interface over OkHttp with
 * a Moshi converter and the RxJava 3 call adapter, so each method returns a Single or Completable
 * that sends its request only when subscribed. The answer is decoded into the named type.
 * Signed-in calls take the session token first, supplied by ApiClient.execute or Datastore from
 * the current user. App headers passed as arguments come from ApiClient.primaryHeader and
 * secondaryHeader, and the client's interceptor sets them again with the same values on every
 * request.
 */
package app.datastore

import com.cyriro.android.api.request.ActivateLicenseCodeRequest
import com.cyriro.android.api.request.CreateUserRequest
import com.cyriro.android.api.request.FetchKeywordDefinitionsRequest
import com.cyriro.android.api.request.IsLevelUpEnabledRequest
import com.cyriro.android.api.response.IsLevelUpEnabledResponse
import com.cyriro.android.api.request.FetchLevelUpQuizQuestionsRequest
import com.cyriro.android.api.request.FetchMockExamQuestionsRequest
import com.cyriro.android.api.request.FetchQotdRequest
import com.cyriro.android.api.request.FetchQuizQuestionsRequest
import com.cyriro.android.api.request.FetchRecallChallengeQuizQuestionsRequest
import com.cyriro.android.api.request.FetchReferralInfoRequest
import com.cyriro.android.api.request.PutPasswordRequest
import com.cyriro.android.api.request.PutDeleteRequestedDateRequest
import com.cyriro.android.api.request.FetchUserDataRequest
import com.cyriro.android.api.request.FlagQuestionRequest
import com.cyriro.android.api.request.FetchQuestionsByExamRequest
import com.cyriro.android.api.request.LoginWithCodeRequest
import com.cyriro.android.api.request.PutDisabledSubjectsRequest
import com.cyriro.android.api.request.PutMessageConfigRequest
import com.cyriro.android.api.request.PostRequestResetPasswordRequest
import com.cyriro.android.api.request.PutScheduledExamDateRequest
import com.cyriro.android.api.request.RecordQuizRequest
import com.cyriro.android.api.request.ResetLevelUpProgressRequest
import com.cyriro.android.api.request.ResetQuizProgressRequest
import com.cyriro.android.api.request.SubmitKeywordDefinitionVoteRequest
import com.cyriro.android.api.request.SubscribeWithGoogleReceiptRequest
import com.cyriro.android.api.request.UpdateCurrentExamRequest
import com.cyriro.android.api.request.OnboardingCompletedRequest
import com.cyriro.android.api.request.PutUserDataRequest
import com.cyriro.android.api.response.ActivateLicenseCodeResponse
import com.cyriro.android.api.response.CreateUserResponse
import com.cyriro.android.api.response.ExamQuestions
import com.cyriro.android.api.response.FetchKeywordDefinitionsResponse
import com.cyriro.android.api.response.FetchLevelUpQuizQuestionsResponse
import com.cyriro.android.api.response.FetchMockExamQuestionsResponse
import com.cyriro.android.api.response.FetchQotdResponse
import com.cyriro.android.api.response.FetchQuizQuestionsResponse
import com.cyriro.android.api.response.FetchRecallQuizQuestionsResponse
import com.cyriro.android.api.response.FetchReferralInfoResponse
import com.cyriro.android.api.response.PutPasswordResponse
import com.cyriro.android.api.response.FetchUserDataResponse
import com.cyriro.android.api.response.GetBundleResponse
import com.cyriro.android.api.response.LoginWithCodeResponse
import com.cyriro.android.api.response.RecordQuizResponse
import com.cyriro.android.api.response.ResetLevelUpProgressResponse
import com.cyriro.android.api.response.ResetQuizProgressResponse
import com.cyriro.android.api.response.SubscribeWithGoogleReceiptResponse
import com.cyriro.android.api.response.UpdateCurrentExamResponse
import io.reactivex.rxjava3.core.Completable
import okhttp3.ResponseBody
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The Parse-style backend. Cloud functions are POST functions/<name> and answer {"result": ...};
 * class queries answer {"results": [...]}; a user's calls carry the session token header. Every
 * request also carries the two app headers (ApiClient adds them); calls that name them pass the
 * same values.
 */
interface ApiService {
    /**
     * Creates an account. No user is held yet, so there is no token header, and the two app
     * headers come only from ApiClient's interceptor.
     */
    @POST("users")
    fun createUser(@Body request: CreateUserRequest): Single<CreateUserResponse>

    /**
     * Signs in with a code, so it takes the app headers but no session token. Passing them here
     * and through the interceptor still leaves one value per header, because OkHttp's header()
     * replaces rather than adds.
     */
    @POST("functions/loginWithCode")
    fun loginWithCode(
        @Header(APPLICATION_ID) applicationId: String,
        @Header(CLIENT_KEY) clientKey: String,
        @Body request: LoginWithCodeRequest,
    ): Single<LoginWithCodeResponse>

    /**
     * Takes no token or header arguments. Datastore.fetchBundle calls it on the service directly
     * rather than through ApiClient.execute, so it needs no signed-in user.
     */
    @GET("classes/Bundle")
    fun getBundle(): Single<GetBundleResponse>

    /** An exam's content file, under the name the app keeps it by (FileStorage.writeForKey). */
    @GET("files/{name}")
    fun fetchExamContent(@Path("name") name: String): Single<ResponseBody>

    /**
     * Its answer type is ExamQuestions itself. The quiz, mock exam, level-up and recall fetches
     * instead get a response whose result ApiClient unwraps into a list of questions.
     */
    @POST("functions/fetchQuestionsByExam")
    fun fetchQuestionsByExam(
        @Header(SESSION_TOKEN) sessionToken: String,
        @Header(APPLICATION_ID) applicationId: String,
        @Header(CLIENT_KEY) clientKey: String,
        @Body request: FetchQuestionsByExamRequest,
    ): Single<ExamQuestions>

    /**
     * ApiClient.fetchMockExamQuestions calls this with the current user's token and maps the
     * response's result to the question list.
     */
    @POST("functions/fetchMockExamQuestions")
    fun fetchMockExamQuestions(
        @Header(SESSION_TOKEN) sessionToken: String,
        @Header(APPLICATION_ID) applicationId: String,
        @Header(CLIENT_KEY) clientKey: String,
        @Body request: FetchMockExamQuestionsRequest,
    ): Single<FetchMockExamQuestionsResponse>

    /**
     * Reached through ApiClient.fetchLevelUpQuizQuestions, which fails with IllegalStateException
     * before any request when no user is signed in.
     */
    @POST("functions/fetchLevelUpQuizQuestions")
    fun fetchLevelUpQuizQuestions(
        @Header(SESSION_TOKEN) sessionToken: String,
        @Header(APPLICATION_ID) applicationId: String,
        @Header(CLIENT_KEY) clientKey: String,
        @Body request: FetchLevelUpQuizQuestionsRequest,
    ): Single<FetchLevelUpQuizQuestionsResponse>

    /**
     * Retrofit matches the token and app-header arguments by their annotations, not by their
     * position in the parameter list.
     */
    @POST("functions/fetchKeywordDefinitions")
    fun fetchKeywordDefinitions(
        @Header(SESSION_TOKEN) sessionToken: String,
        @Header(APPLICATION_ID) applicationId: String,
        @Header(CLIENT_KEY) clientKey: String,
        @Body request: FetchKeywordDefinitionsRequest,
    ): Single<FetchKeywordDefinitionsResponse>

    /**
     * A non-2xx answer reaches the subscriber as the Single's error, which is Retrofit's
     * HttpException for a body-typed call, rather than as a response.
     */
    @POST("functions/resetQuizProgress")
    fun resetQuizProgress(
        @Header(SESSION_TOKEN) sessionToken: String,
        @Header(APPLICATION_ID) applicationId: String,
        @Header(CLIENT_KEY) clientKey: String,
        @Body request: ResetQuizProgressRequest,
    ): Single<ResetQuizProgressResponse>

    @POST("functions/activateLicenseCode")
    fun activateLicenseCode(
        @Header(SESSION_TOKEN) sessionToken: String,
        @Header(APPLICATION_ID) applicationId: String,
        @Header(CLIENT_KEY) clientKey: String,
        @Body request: ActivateLicenseCodeRequest,
    ): Single<ActivateLicenseCodeResponse>

    /**
     * Writes fields of one UserExamMetadata object, named by that object's id in the path. This
     * PUT and the next two share the path and differ only in the body type. None declares
     * app-header arguments, so only the interceptor sets them.
     */
    @PUT("classes/UserExamMetadata/{objectId}")
    fun putDisabledSubjects(
        @Header(SESSION_TOKEN) sessionToken: String,
        @Path("objectId") objectId: String,
        @Body request: PutDisabledSubjectsRequest,
    ): Single<Unit>

    /**
     * Because the body type decides what is sent, each field group on the same object has its own
     * method and request type.
     */
    @PUT("classes/UserExamMetadata/{objectId}")
    fun putScheduledExamDate(
        @Header(SESSION_TOKEN) sessionToken: String,
        @Path("objectId") objectId: String,
        @Body request: PutScheduledExamDateRequest,
    ): Single<Unit>

    @PUT("classes/UserExamMetadata/{objectId}")
    fun putMessageConfig(
        @Header(SESSION_TOKEN) sessionToken: String,
        @Path("objectId") objectId: String,
        @Body request: PutMessageConfigRequest,
    ): Single<Unit>

    /**
     * Datastore.saveUserName sends the username and email along with the new names. The caller
     * gets Unit, so Datastore builds the renamed user locally instead of reading it back.
     */
    @PUT("users/{objectId}")
    fun putUserData(
        @Header(SESSION_TOKEN) sessionToken: String,
        @Path("objectId") objectId: String,
        @Body request: PutUserDataRequest,
    ): Single<Unit>

    /**
     * Datastore.requestAccountDeletion stores the same ParseDate on its local copy of the user
     * only after this call succeeds.
     */
    @PUT("users/{objectId}")
    fun putDeleteRequestedDate(
        @Header(SESSION_TOKEN) sessionToken: String,
        @Path("objectId") objectId: String,
        @Body request: PutDeleteRequestedDateRequest,
    ): Single<Unit>

    /**
     * Of the three users/{objectId} writes, only this one decodes an answer, into
     * PutPasswordResponse.
     */
    @PUT("users/{objectId}")
    fun putPassword(
        @Header(SESSION_TOKEN) sessionToken: String,
        @Path("objectId") objectId: String,
        @Body request: PutPasswordRequest,
    ): Single<PutPasswordResponse>

    /**
     * Takes no session token, so it works with no signed-in user. As a Completable it reports only
     * success or failure and discards any body.
     */
    @POST("requestPasswordReset")
    fun requestPasswordReset(@Body request: PostRequestResetPasswordRequest): Completable

    @POST("functions/fetchUserData")
    fun fetchUserData(
        @Header(SESSION_TOKEN) sessionToken: String,
        @Header(APPLICATION_ID) applicationId: String,
        @Header(CLIENT_KEY) clientKey: String,
        @Body request: FetchUserDataRequest,
    ): Single<FetchUserDataResponse>

    @POST("functions/fetchQotd")
    fun fetchQotd(
        @Header(SESSION_TOKEN) sessionToken: String,
        @Header(APPLICATION_ID) applicationId: String,
        @Header(CLIENT_KEY) clientKey: String,
        @Body request: FetchQotdRequest,
    ): Single<FetchQotdResponse>

    /**
     * ApiClient.fetchQuizQuestions unwraps the response's result into a list of Question.
     */
    @POST("functions/fetchQuizQuestions")
    fun fetchQuizQuestions(
        @Header(SESSION_TOKEN) sessionToken: String,
        @Header(APPLICATION_ID) applicationId: String,
        @Header(CLIENT_KEY) clientKey: String,
        @Body request: FetchQuizQuestionsRequest,
    ): Single<FetchQuizQuestionsResponse>

    /**
     * The response type, FetchRecallQuizQuestionsResponse, is not named after the function.
     * ApiClient.fetchRecallChallengeQuestions unwraps its result.
     */
    @POST("functions/fetchRecallChallengeQuizQuestions")
    fun fetchRecallChallengeQuizQuestions(
        @Header(SESSION_TOKEN) sessionToken: String,
        @Header(APPLICATION_ID) applicationId: String,
        @Header(CLIENT_KEY) clientKey: String,
        @Body request: FetchRecallChallengeQuizQuestionsRequest,
    ): Single<FetchRecallQuizQuestionsResponse>

    /**
     * Datastore.recordCall reads the result: the recorded quiz, global question metrics it then
     * keys by question serial, optional level-up progress and optional feedback.
     */
    @POST("functions/recordQuiz")
    fun recordQuiz(
        @Header(SESSION_TOKEN) sessionToken: String,
        @Header(APPLICATION_ID) applicationId: String,
        @Header(CLIENT_KEY) clientKey: String,
        @Body request: RecordQuizRequest,
    ): Single<RecordQuizResponse>

    /**
     * Gives the caller Unit. ApiClient.submitKeywordDefinitionVote returns this Single unchanged.
     */
    @POST("functions/submitKeywordDefinitionVote")
    fun submitKeywordDefinitionVote(
        @Header(SESSION_TOKEN) sessionToken: String,
        @Header(APPLICATION_ID) applicationId: String,
        @Header(CLIENT_KEY) clientKey: String,
        @Body request: SubmitKeywordDefinitionVoteRequest,
    ): Single<Unit>

    /**
     * ApiClient.flagQuestion builds the body from the flag, the question serial and the exam guid.
     * The same call both sets and clears a flag.
     */
    @POST("functions/flagQuestion")
    fun flagQuestion(
        @Header(SESSION_TOKEN) sessionToken: String,
        @Header(APPLICATION_ID) applicationId: String,
        @Header(CLIENT_KEY) clientKey: String,
        @Body request: FlagQuestionRequest,
    ): Single<Unit>

    /**
     * Datastore.resetLevelUpProgress sends the exam guid and id with a null third field, then
     * hands the response to MultiTask's kind 19.
     */
    @POST("functions/resetLevelUpProgress")
    fun resetLevelUpProgress(
        @Header(SESSION_TOKEN) sessionToken: String,
        @Header(APPLICATION_ID) applicationId: String,
        @Header(CLIENT_KEY) clientKey: String,
        @Body request: ResetLevelUpProgressRequest,
    ): Single<ResetLevelUpProgressResponse>

    /**
     * Datastore.fetchSubjectsWithLevels reads result.subjectsWithLevels from this answer and
     * caches it under the exam's key.
     */
    @POST("functions/isLevelUpEnabled")
    fun isLevelUpEnabled(
        @Header(SESSION_TOKEN) sessionToken: String,
        @Header(APPLICATION_ID) applicationId: String,
        @Header(CLIENT_KEY) clientKey: String,
        @Body request: IsLevelUpEnabledRequest,
    ): Single<IsLevelUpEnabledResponse>

    @POST("functions/fetchReferralInfo")
    fun fetchReferralInfo(
        @Header(SESSION_TOKEN) sessionToken: String,
        @Header(APPLICATION_ID) applicationId: String,
        @Header(CLIENT_KEY) clientKey: String,
        @Body request: FetchReferralInfoRequest,
    ): Single<FetchReferralInfoResponse>

    @POST("functions/subscribeWithGoogleReceipt")
    fun subscribeWithGoogleReceipt(
        @Header(SESSION_TOKEN) sessionToken: String,
        @Header(APPLICATION_ID) applicationId: String,
        @Header(CLIENT_KEY) clientKey: String,
        @Body request: SubscribeWithGoogleReceiptRequest,
    ): Single<SubscribeWithGoogleReceiptResponse>

    @POST("functions/updateCurrentExam")
    fun updateCurrentExam(
        @Header(SESSION_TOKEN) sessionToken: String,
        @Header(APPLICATION_ID) applicationId: String,
        @Header(CLIENT_KEY) clientKey: String,
        @Body request: UpdateCurrentExamRequest,
    ): Single<UpdateCurrentExamResponse>

    /**
     * Like the vote and flag calls, it gives Unit instead of a decoded response.
     */
    @POST("functions/onboardingCompleted")
    fun onboardingCompleted(
        @Header(SESSION_TOKEN) sessionToken: String,
        @Header(APPLICATION_ID) applicationId: String,
        @Header(CLIENT_KEY) clientKey: String,
        @Body request: OnboardingCompletedRequest,
    ): Single<Unit>

    companion object {
        // Sent only by methods that declare it, so a method called outside ApiClient.execute needs
        // its caller to pass a token.
        const val SESSION_TOKEN = "X-Parse-Session-Token"
        const val APPLICATION_ID = "X-Parse-Application-Id"
        const val CLIENT_KEY = "X-Parse-Client-Key"
    }
}
