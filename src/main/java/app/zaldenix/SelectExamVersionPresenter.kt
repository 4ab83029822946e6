/*
 * Drives the exam-version picker. A tapped row is stored in the view model's state and pushed into
 * a subject, whose latest exam is resolved into selection actions that a local reducer folds into
 * the state. The view model's navigation events then open the exam or its subjects, show the
 * load-error dialog, or, on retry, push the stored exam into the subject again. createState
 * returns the disposables that hold every subscription.
 */
package app.zaldenix

import android.content.res.Resources
import app.analytics.tracking.AnalyticsTracker
import app.datastore.ThemeStore
import app.selectexam.showExamLoadError
import app.ui.base.ReceiverHolder
import app.ui2.DialogController
import app.ui2.ExamPurchaseResolver
import app.ui2.SelectExamMetadata
import com.cyriro.android.R
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.authentication.selectexamversion.SelectExamVersionFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Shows an exam's versions; the chosen one is resolved (ExamPurchaseResolver) and the view model's
 * navigation opens the exam or its subjects, or, after a failure, offers a retry.
 */
class SelectExamVersionPresenter(
    private val view: SelectExamVersionFragment,
    private val interactor: SelectExamVersionInteractor,
    private val dialogController: DialogController,
    private val analytics: AnalyticsTracker,
    private val themeStore: ThemeStore,
    private val resources: Resources,
    private val examPurchaseResolver: ExamPurchaseResolver,
) : ReceiverHolder<SelectExamVersionViewModel>() {

    override fun createState(viewModel: SelectExamVersionViewModel): CompositeDisposable {
        val disposables = CompositeDisposable()
        // The versions to resolve: a tapped one, or the chosen one again on retry.
        val choices = PublishSubject.create<ExamMetadata>()
        // switchMap drops a resolution still running when another version is chosen. Each
        // resolution emits Loading first, then its mapped result, or Failed if any step errors,
        // and examSelectionMapper turns each of these into an action.
        val selections = choices.switchMap { exam ->
            examPurchaseResolver.resolve(SelectExamMetadata(exam)).toObservable()
                .map(ExamActionMapper.examSelectedMapper)
                .startWithItem(Loading)
                .onErrorReturnItem(Failed)
                .map(ExamActionMapper.examSelectionMapper)
        }
        // Each result the dialog controller reports for exam_load_retry becomes
        // ExamSelected(Retry) and is reduced like any other selection action.
        val retries = dialogController.observeResult(R.id.exam_load_retry).map { ExamSelected(Retry) }
        // The reduction runs on the main thread and reads currentState when each action arrives.
        disposables.add(
            Observable.merge(selections, retries)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { viewModel.setInput(reduce(viewModel.currentState(), it as ExamSelectionAction)) },
        )
        // The exam is stored before it is pushed into choices, so a later QuizRetryAction finds it
        // in selectedExamMetadata.
        disposables.add(
            view.versionClicks().subscribe { row ->
                viewModel.setInput(viewModel.currentState().copy(selectedExamMetadata = row.exam))
                choices.onNext(row.exam)
            },
        )
        disposables.add(
            viewModel.viewStates
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { view.render(it) },
        )
        disposables.add(
            viewModel.navigationEvents
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { action ->
                    when (action) {
                        NavigateToExam -> interactor.navigateToExam()
                        NavigateToSubjects -> interactor.navigateToSubjects()
                        ErrorEvent -> dialogController.showExamLoadError(resources)
                        // A retry sends the stored exam again; when no exam was chosen, nothing
                        // happens.
                        QuizRetryAction -> viewModel.currentState().selectedExamMetadata?.let(choices::onNext)
                    }
                },
        )
        return disposables
    }

    override fun subscribe(viewModel: SelectExamVersionViewModel) {
        super.subscribe(viewModel)
        analytics.trackScreenView("Select Exam Version")
    }

    /**
     * Only ExamSelected and SetSubscriptions change the state. Any other action, such as a
     * navigation object, returns it unchanged.
     */
    private fun reduce(state: State, action: ExamSelectionAction): State = when (action) {
        is ExamSelected -> state.copy(examVersionSelectionState = action.state)
        is SetSubscriptions -> state.copy(subscriptions = action.subscriptions)
        else -> state
    }
}
