package app.login

import com.cyriro.android.R
import com.cyriro.android.api.common.ParseUser
import com.cyriro.android.util.AccessibleText
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

/*
 * The steps of ResponseHandler's code login, in its order: the user the backend returned is named
 * to analytics (LoginRetry 1), stored (LoginSaver), the app bundle fetched (LoginStep 1) and the
 * first exam resolved (LoginCache 0); a failure becomes a result for the code field (LoginRetry 2).
 */

/** Kind 1: names the signed-in user to analytics and passes it on. Kind 2: a failed login's result. */
class LoginRetry(private val viewModel: LoginViewModel, private val kind: Int) : Function<Any, Any> {
    override fun apply(value: Any): Any = when (kind) {
        1 -> {
            val user = value as ParseUser
            viewModel.datastore.logger.identifyUser(user)
            Single.just(user)
        }
        else -> {
            val text = viewModel.resources.getString(R.string.login_code_rejected)
            LoginResult(LoginErrorType.INVALID_CODE, AccessibleText(text, text))
        }
    }
}

/** Caches the user as User.json and makes it the signed-in one. */
class LoginSaver(private val viewModel: LoginViewModel) : Function<Any, Any> {
    override fun apply(value: Any): Any {
        val user = value as ParseUser
        viewModel.datastore.persistence.writeToStorage(user, "User")
        viewModel.datastore.setUser(user)
        return Single.just(user)
    }
}

/** Kind 1: fetches the app bundle, which resolving the exam reads. */
class LoginStep(private val viewModel: LoginViewModel, private val kind: Int) : Function<Any, Any> {
    override fun apply(value: Any): Any = viewModel.datastore.fetchBundle()
}
