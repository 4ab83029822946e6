/*
 * createState shows a message naming the address stored in the view model and returns two
 * subscriptions. Login taps pair that address with the code field and pass the pair to
 * ResponseHandler's code-login kind. That returned Observable yields LoginErrorMapper while
 * working, a LoginResult for a rejected code, or an ExamSelectionBase once the user is stored and
 * the exam resolved. The subscriber derives the spinner, the code error and the hand-off to the
 * host from each item. Resend taps request a new code and always show a snackbar, reporting either
 * success or failure.
 */
package app.magiclinksent

import android.content.res.Resources
import app.analytics.tracking.AnalyticsTracker
import app.datastore.ResponseHandler
import app.datastore.ThemeStore
import app.deeplink.DeepLinkSource
import app.login.LoginCodeInput
import app.login.LoginErrorMapper
import app.login.LoginResult
import app.login.LoginViewModel
import app.ui.base.ReceiverHolder
import app.ui2.ExamPurchaseResolver
import app.ui2.ExamSelectionBase
import app.ui2.SnackbarHelper
import com.cyriro.android.R
import com.cyriro.android.authentication.magiclinksent.MagicLinkSentFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Logs in with the e-mailed code (ResponseHandler's code-login kind), shows its progress and the
 * code's errors, hands the resolved exam step to the host, and sends the code again on request.
 */
class MagicLinkSentPresenter(
    private val view: MagicLinkSentFragment,
    private val interactor: MagicLinkSentInteractor,
    private val analytics: AnalyticsTracker,
    private val themeStore: ThemeStore,
    private val snackbarHelper: SnackbarHelper,
    private val resources: Resources,
    private val examPurchaseResolver: ExamPurchaseResolver,
    private val deepLinkSource: DeepLinkSource,
) : ReceiverHolder<LoginViewModel>() {

    override fun createState(viewModel: LoginViewModel): CompositeDisposable {
        val disposables = CompositeDisposable()
        // If the screen had no "email" argument, the view model's address is empty and the message
        // names nothing.
        view.showMessage(resources.getString(R.string.magic_link_sent_message, viewModel.email))
        // The address comes from the view model, not from a field on this screen.
        // ResponseHandler's result is cast to Observable, so the kind constant must select a
        // branch that returns one.
        disposables.add(
            view.loginClicks()
                .map { LoginCodeInput(viewModel.email, view.code()) }
                // A new tap drops the result of an earlier attempt.
                .switchMap { ResponseHandler(LOGIN_WITH_CODE, viewModel, examPurchaseResolver).apply(it) as Observable<*> }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result ->
                    view.setLoading(result == LoginErrorMapper)
                    // Items other than LoginResult pass null, so a new attempt clears the previous
                    // code error.
                    view.showCodeError((result as? LoginResult)?.text)
                    if (result is ExamSelectionBase) {
                        interactor.openExamSelection(result)
                    }
                },
        )
        // Each resend tap drops a request still pending. Success and failure both map to a string
        // resource, so an error never ends the stream and the snackbar always appears.
        disposables.add(
            view.resendClicks()
                .switchMapSingle { viewModel.sendCode(viewModel.email).toSingleDefault(R.string.login_code_sent).onErrorReturnItem(R.string.login_send_code_error) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { snackbarHelper.showSnackbarResource(it) },
        )
        return disposables
    }

    override fun subscribe(viewModel: LoginViewModel) {
        super.subscribe(viewModel)
        // The screen view is tracked after the base subscription is set up.
        analytics.trackScreenView("Magic Link Sent")
    }

    private companion object {
        /** ResponseHandler's kind for the code login (its last branch). */
        const val LOGIN_WITH_CODE = 7
    }
}
