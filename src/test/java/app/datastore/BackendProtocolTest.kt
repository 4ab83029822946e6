package app.datastore

import app.analytics.tracking.UserExamState
import app.ui2.AppContextHolder
import com.cyriro.android.api.request.ActivateLicenseCodeRequest
import com.cyriro.android.api.request.CreateUserRequest
import com.cyriro.android.api.request.FetchQuestionsByExamRequest
import com.cyriro.android.api.request.LoginWithCodeRequest
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import stubs.backend.StubBackend
import java.util.UUID

/** The app's own ApiClient against the stub backend: both speak the same protocol. */
@RunWith(RobolectricTestRunner::class)
class BackendProtocolTest {
    private val context = RuntimeEnvironment.getApplication()
    private val client = ApiClient(AppContextHolder(context), UserExamState(SelectedExamData(context)))
    private val api = client.service

    @Test
    fun signsUpLogsInWithTheMailedCodeAndFetchesTheExamsQuestions() {
        val exam = api.getBundle().blockingGet().results.first().exams.first()
        val email = "learner@example.com"
        val created = api.createUser(CreateUserRequest(email, UUID.randomUUID().toString(), email)).blockingGet()

        val code = backend.outbox.last { it.to == email }.code
        val user = api.loginWithCode(client.primaryHeader(), client.secondaryHeader(), LoginWithCodeRequest(email, code))
            .blockingGet().result
        assertEquals(created.userId, user.userId)

        val questions = api.fetchQuestionsByExam(user.sessionToken, client.primaryHeader(), client.secondaryHeader(),
            FetchQuestionsByExamRequest(exam.compositeKey, exam.id)).blockingGet()
        assertEquals(exam.questionCount, questions.allQuestions.size)
        assertTrue(questions.allQuestions.all { it.compositeKey == exam.compositeKey })
        // Nobody has premium: the premium questions come locked.
        assertEquals(questions.allQuestions.filter { it.isPremium }.map { it.serial }.toSet(), questions.lockedQuestionsById.keys)
    }

    @Test
    fun aLicenceCodeIsRefused() {
        val email = "licence@example.com"
        val token = api.createUser(CreateUserRequest(email, UUID.randomUUID().toString(), email)).blockingGet().sessionToken
        val refusal = runCatching {
            api.activateLicenseCode(token, client.primaryHeader(), client.secondaryHeader(), ActivateLicenseCodeRequest("FREE-PREMIUM"))
                .blockingGet()
        }.exceptionOrNull()
        assertEquals(400, (refusal as HttpException).code())
    }

    companion object {
        private lateinit var backend: StubBackend

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = StubBackend().start()
            System.setProperty("cyriro.api.url", backend.baseUrl)
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() {
            backend.stop()
            System.clearProperty("cyriro.api.url")
        }
    }
}
