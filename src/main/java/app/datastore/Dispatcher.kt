@file:Suppress("UNCHECKED_CAST")

package app.datastore

import androidx.core.util.PatternsCompat
import androidx.lifecycle.Lifecycle
import app.handler.EmailInput
import app.handler.ExamContext
import app.handler.FieldError
import app.handler.FieldType
import app.handler.SignUpErrorMapper
import app.handler.SignUpInProgress
import com.cyriro.android.R
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.ParseUser
import com.cyriro.android.api.request.CreateUserRequest
import com.cyriro.android.api.response.CreateUserResponse
import com.cyriro.android.api.response.KeywordDefinition
import com.cyriro.android.api.response.PutPasswordResponse
import com.cyriro.android.util.AccessibleText
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import java.util.UUID
import levelup.LevelUpSelectSubjectsPresenter
import levelup.LevelUpViewModel
import resetprogress.LevelUpResetProgressFragment

// Shared callback object; [kind] selects which behaviour an instance implements.
class Dispatcher : Function<Any, Any>, Consumer<Any> {

    val kind: Int
    var state: Any?
    val continuation: Any?

    constructor(kind: Int, state: Any?, continuation: Any?) {
        this.kind = kind
        this.state = state
        this.continuation = continuation
    }

    constructor(user: ParseUser, datastore: Datastore) {
        this.kind = 1
        this.continuation = user
        this.state = datastore
    }

    override fun apply(o: Any): Any {
        if (this.kind == 0) {
            // The fresh definitions of the exam (continuation): kept on the Datastore (state).
            (this.state as Datastore).cacheKeywordDefinitions(this.continuation as ExamMetadata, o as List<KeywordDefinition>)
            return Unit
        } else if (this.kind == 1) {
            val putPasswordResponse = o as PutPasswordResponse
            val accessToken = putPasswordResponse.sessionToken
            val parseUser = this.continuation as ParseUser
            // Only the session token changes. The copy is persisted under "User" before it becomes
            // the current user.
            val parseUser2 = parseUser.copy(sessionToken = accessToken)
            val b = this.state as Datastore
            b.persistence.writeToStorage(parseUser2, "User")
            b.setUser(parseUser2)

            return Unit
        } else {
            val getStartedFlowAction = o as EmailInput

            val b = this.state as ExamContext
            val email = getStartedFlowAction.email
            // A blank email yields the empty-email error, and one that is not an e-mail address
            // yields the internal error. Both are emitted as an EMAIL field error instead of being
            // thrown.
            if (!email.isBlank()) {
                if (PatternsCompat.EMAIL_ADDRESS.matcher(email).matches()) {
                    // The account is created with a random UUID as its password and the email used
                    // twice in the request.
                    val strUUID = UUID.randomUUID().toString()
                    val f = b.datastore
                    val parseApi = f.parseApi
                    val createUserRequest = CreateUserRequest(email, strUUID, email)
                    val hkx: Single<CreateUserResponse> = parseApi.service.createUser(createUserRequest)
                    // The new account, signed in under the e-mail as its username.
                    val emailMapper = { response: CreateUserResponse ->
                        ParseUser(response.userId, response.sessionToken, email, email, null, null, response.createdAt, null, null, null, null)
                    }
                    val m = hkx.map(emailMapper)
                    // Named to analytics, cached as the user and made the signed-in one, as a log-in does.
                    val runnable = { user: ParseUser -> f.logger.identifyUser(user); f.persistence.writeToStorage(user, "User"); f.setUser(user) }
                    // The calls run on the io scheduler, off the thread of the tap.
                    val g = m.doOnSuccess(runnable).subscribeOn(f.ioScheduler)
                    val signedUp = g.flatMap { f.fetchBundle() }
                    val next = ResponseHandler(5, b, this.continuation)
                    val observableSingle = signedUp.flatMap { next.apply(it) as SingleSource<Any> }.toObservable()
                    val b3 = observableSingle.onErrorReturn(SignUpErrorMapper(b)).startWithItem(SignUpInProgress)
                    return b3
                } else {
                    val errorString = b.resources.getString(R.string.internal_error)
                    return Observable.just(FieldError(FieldType.EMAIL, AccessibleText(errorString, errorString)))
                }
            } else {
                val errorString = b.resources.getString(R.string.email_empty_error)
                return Observable.just(FieldError(FieldType.EMAIL, AccessibleText(errorString, errorString)))
            }
        }
    }

    /** Kind 8: the level-up reset row opens the reset dialog; its result resets through the view model. */
    override fun accept(o: Any) {
        val task = this.state as LevelUpSelectSubjectsPresenter
        val resource = task.fragment
        val viewModel = this.continuation as LevelUpViewModel
        val childFragmentManager = resource.childFragmentManager
        val countDown = LevelUpResetProgressFragment()
        countDown.show(childFragmentManager, "LevelUpResetProgressFragment")
        // The result listener is registered on the dialog's parent FragmentManager under
        // "LevelUpResetProgressResult".
        val fragmentManager = countDown.parentFragmentManager
        val lifecycle = countDown.lifecycle
        // No listener is registered once the lifecycle is destroyed.
        if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
            fragmentManager.setFragmentResultListener("LevelUpResetProgressResult", countDown) { _, _ -> viewModel.resetLevelUpProgress() }
        }
        return
    }
}
