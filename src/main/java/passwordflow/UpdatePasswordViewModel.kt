package passwordflow

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.datastore.Datastore
import app.datastore.Dispatcher
import com.cyriro.android.api.request.PutPasswordRequest
import io.reactivex.rxjava3.core.Single

/**
 * The update password screen: checks the new password and its confirmation, then sets it on the
 * backend; the answer's new session becomes the signed-in user's (Dispatcher kind 1).
 */
class UpdatePasswordViewModel(
    val savedStateHandle: SavedStateHandle,
    val datastore: Datastore,
) : ViewModel() {

    fun updatePassword(password: String, confirmation: String): Single<UpdatePasswordResult> {
        if (password.isEmpty()) return Single.just(UpdatePasswordResult.PASSWORD_EMPTY)
        if (confirmation != password) return Single.just(UpdatePasswordResult.PASSWORDS_DIFFER)
        val user = datastore.currentUser ?: return Single.just(UpdatePasswordResult.FAILED)
        val api = datastore.parseApi
        return api.execute { objectId, token -> api.service.putPassword(token, objectId, PutPasswordRequest(password)) }
            .map(Dispatcher(user, datastore))
            .map { UpdatePasswordResult.SAVED }
            .onErrorReturnItem(UpdatePasswordResult.FAILED)
            .subscribeOn(datastore.ioScheduler)
    }
}

/** What a save gave: a field error, the backend's refusal or failure, or the new password saved. */
enum class UpdatePasswordResult {
    PASSWORD_EMPTY,
    PASSWORDS_DIFFER,
    FAILED,
    SAVED
}
