package app.login

import android.content.res.Resources
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.datastore.Datastore
import com.cyriro.android.api.request.PostRequestResetPasswordRequest
import io.reactivex.rxjava3.core.Completable

/**
 * The view model of the log-in screens: asking for a login code, and logging in with it
 * (ResponseHandler's code-login kind reads [datastore] and [resources]).
 */
class LoginViewModel(
    savedStateHandle: SavedStateHandle,
    val datastore: Datastore,
    val resources: Resources,
) : ViewModel() {

    /** The address the code was sent to: the code screen's argument. */
    val email: String = savedStateHandle.get<String>("email") ?: ""

    /** Asks the backend to e-mail a login code to [email]. */
    fun sendCode(email: String): Completable =
        datastore.parseApi.service.requestPasswordReset(PostRequestResetPasswordRequest(email))
            .subscribeOn(datastore.ioScheduler)
}
