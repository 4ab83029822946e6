/*
 * createState puts two subscriptions into one CompositeDisposable and returns it. The first reads
 * the e-mail field at the moment of each send-code tap and requests a code through the view model.
 * It emits LoginErrorMapper as a loading marker, then CodeSent on success or a FieldError for the
 * e-mail field on failure. The subscriber derives the spinner, the field error and navigation from
 * each item. The second forwards back presses to the interactor. subscribe tracks the screen view
 * after the base subscription.
 */
package app.login

import app.analytics.tracking.AnalyticsTracker
import app.datastore.ThemeStore
import app.handler.FieldError
import app.handler.FieldType
import app.ui.base.ReceiverHolder
import app.ui2.ExamPurchaseResolver
import com.cyriro.android.R
import com.cyriro.android.authentication.login.LoginFragment
import com.cyriro.android.util.AccessibleText
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

/** Sends a login code to the e-mail entered, then opens the screen that takes it. */
class LoginPresenter(
    private val view: LoginFragment,
    private val interactor: LoginInteractor,
    private val analytics: AnalyticsTracker,
    private val themeStore: ThemeStore,
    private val examPurchaseResolver: ExamPurchaseResolver,
) : ReceiverHolder<LoginViewModel>() {

    override fun createState(viewModel: LoginViewModel): CompositeDisposable {
        val disposables = CompositeDisposable()
        disposables.add(
            view.sendCodeClicks()
                .map { view.email() }
                .switchMap { email ->
                    viewModel.sendCode(email)
                        .andThen(Observable.just<Any>(CodeSent(email)))
                        .onErrorReturn {
                            // A failed request becomes an item, not an error, so the tap stream
                            // survives and the user can try again.
                            val text = viewModel.resources.getString(R.string.login_send_code_error)
                            FieldError(FieldType.EMAIL, AccessibleText(text, text))
                        }
                        .startWithItem(LoginErrorMapper)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result ->
                    view.setLoading(result == LoginErrorMapper)
                    // Every item sets this, so the loading marker and CodeSent pass null and clear
                    // an earlier error.
                    view.showEmailError((result as? FieldError)?.text)
                    if (result is CodeSent) {
                        // Navigation happens only after the request has completed, with the
                        // address it was sent to.
                        interactor.openMagicLinkSent(result.email)
                    }
                },
        )
        disposables.add(view.backPressHolder.subscribe { interactor.navigateBack() })
        return disposables
    }

    override fun subscribe(viewModel: LoginViewModel) {
        super.subscribe(viewModel)
        analytics.trackScreenView("Login")
    }

    /** The code was sent to [email]. */
    private class CodeSent(val email: String)
}
