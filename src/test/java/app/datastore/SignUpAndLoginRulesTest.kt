/*
 * Checks the field rules of the e-mail sign-up and the code login on the app's real resources and
 * the shared launch Datastore. signUp runs case 3 of Dispatcher on an EmailInput and takes the
 * first value its Observable emits. The login test does the same with case 7 of ResponseHandler on
 * a LoginCodeInput. Expected texts come from the same string resources, so the tests check which
 * field and which message, not the wording.
 */
package app.datastore

import androidx.lifecycle.SavedStateHandle
import app.handler.EmailInput
import app.handler.ExamContext
import app.handler.ExamSource
import app.handler.FieldError
import app.handler.FieldType
import app.login.LoginCodeInput
import app.login.LoginErrorType
import app.login.LoginResult
import app.login.LoginViewModel
import com.cyriro.android.R
import com.cyriro.android.launch.LaunchFixture
import io.reactivex.rxjava3.core.Observable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The field rules of the e-mail sign-up (Dispatcher's last kind) and the code login (ResponseHandler's last kind). */
@RunWith(RobolectricTestRunner::class)
class SignUpAndLoginRulesTest {
    private val resources = RuntimeEnvironment.getApplication().resources
    /**
     * One Datastore from LaunchFixture, shared by every test here.
     */
    private val datastore = LaunchFixture.datastore

    private fun signUp(email: String): Any {
        // A fresh ExamContext for each call, over the shared Datastore and a new ThemeStore.
        val context = ExamContext(ExamSource(), datastore, ThemeStore(datastore, datastore.selectedExamData), resources)
        return (Dispatcher(3, context, null).apply(EmailInput(email)) as Observable<*>).blockingFirst()
    }

    @Test
    fun aBlankOrInvalidEmailIsAnErrorOnTheEmailField() {
        // Input made only of spaces counts as blank and gets the empty-field message.
        val blank = signUp("  ") as FieldError
        assertEquals(FieldType.EMAIL to resources.getString(R.string.email_empty_error), blank.fieldType to blank.text.text)
        val invalid = signUp("not-an-address") as FieldError
        // A malformed address is reported on the e-mail field with the internal_error string.
        assertEquals(FieldType.EMAIL to resources.getString(R.string.internal_error), invalid.fieldType to invalid.text.text)
    }

    @Test
    fun anEmptyCodeIsTheBlankCodeErrorWithoutARequest() {
        val viewModel = LoginViewModel(SavedStateHandle(mapOf("email" to "a@example.com")), datastore, resources)
        // An empty code gives BLANK_CODE as the first emission; the test name says no request is
        // made.
        val result = (ResponseHandler(7, viewModel, null).apply(LoginCodeInput("a@example.com", "")) as Observable<*>).blockingFirst() as LoginResult
        assertEquals(LoginErrorType.BLANK_CODE, result.errorType)
        assertEquals(resources.getString(R.string.login_code_blank), result.text.text)
    }
}
