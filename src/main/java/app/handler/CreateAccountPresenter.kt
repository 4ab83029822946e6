package app.handler

import app.analytics.tracking.AnalyticsTracker
import app.datastore.Dispatcher
import app.datastore.ThemeStore
import app.ui.base.ReceiverHolder
import app.ui2.ExamPurchaseResolver
import app.ui2.ExamSelectionBase
import com.cyriro.android.authentication.createaccount.CreateAccountFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Creates the account for the e-mail entered (Dispatcher's sign-up kind), shows its progress and
 * field errors, and hands the resolved exam step to the host.
 */
class CreateAccountPresenter(
    private val view: CreateAccountFragment,
    private val interactor: CreateAccountInteractor,
    private val analytics: AnalyticsTracker,
    private val themeStore: ThemeStore,
    private val examPurchaseResolver: ExamPurchaseResolver,
) : ReceiverHolder<ExamContext>() {

    override fun createState(viewModel: ExamContext): CompositeDisposable {
        val disposables = CompositeDisposable()
        disposables.add(
            view.createAccountClicks()
                .map { EmailInput(view.email()) }
                // A new tap drops the result of an earlier attempt.
                .switchMap { Dispatcher(SIGN_UP, viewModel, examPurchaseResolver).apply(it) as Observable<*> }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result ->
                    view.setLoading(result == SignUpInProgress)
                    view.showEmailError((result as? FieldError)?.text)
                    if (result is ExamSelectionBase) {
                        interactor.openExamSelection(result)
                    }
                },
        )
        return disposables
    }

    override fun subscribe(viewModel: ExamContext) {
        super.subscribe(viewModel)
        analytics.trackScreenView("Create Account")
    }

    private companion object {
        /** Dispatcher's kind for the e-mail sign-up (its last branch). */
        const val SIGN_UP = 3
    }
}
