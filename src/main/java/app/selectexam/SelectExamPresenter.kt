/*
 * Renders the exam list once, then merges row taps with Retry results from the load-error dialog
 * into one stream. The latest choice is remembered so that a retry sends it again. switchMap
 * resolves only the newest choice and turns a failure into Unit, so the stream keeps running. On
 * the main thread, a resolved selection goes to the interactor and anything else shows the error
 * dialog again.
 */
package app.selectexam

import android.content.res.Resources
import app.analytics.tracking.AnalyticsTracker
import app.datastore.ThemeStore
import app.ui.base.ReceiverHolder
import app.ui2.DialogController
import app.ui2.ExamPurchaseResolver
import app.ui2.ExamSelectionBase
import app.ui2.SelectExam
import com.cyriro.android.R
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.authentication.selectexam.SelectExamFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Lists the exams; a chosen exam is resolved (its content, or its versions to pick from) and
 * handed to the host. A failure offers a retry.
 */
class SelectExamPresenter(
    private val view: SelectExamFragment,
    private val interactor: SelectExamInteractor,
    private val dialogController: DialogController,
    private val analytics: AnalyticsTracker,
    private val themeStore: ThemeStore,
    private val resources: Resources,
    private val examPurchaseResolver: ExamPurchaseResolver,
) : ReceiverHolder<SelectExamViewModel>() {

    /**
     * The exam last chosen. It is set before resolving begins and read when Retry is tapped.
     */
    private var chosen: ExamMetadata? = null

    override fun createState(viewModel: SelectExamViewModel): CompositeDisposable {
        val disposables = CompositeDisposable()
        view.render(viewModel.exams())
        // Each Retry result is replaced by the last chosen exam, so that exam is resolved again.
        val retries = dialogController.observeResult(R.id.exam_load_retry).map { chosen!! }
        disposables.add(
            Observable.merge(view.examSelections(), retries)
                .doOnNext { chosen = it }
                .switchMap { exam ->
                    examPurchaseResolver.resolve(SelectExam(exam.compositeKey.examGuid)).toObservable()
                        .map<Any> { it }
                        .onErrorReturnItem(Unit)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result ->
                    if (result is ExamSelectionBase) {
                        // Only an ExamSelectionBase reaches the host; the Unit that stands for a
                        // failure never does.
                        interactor.openExamSelection(result)
                    } else {
                        dialogController.showExamLoadError(resources)
                    }
                },
        )
        return disposables
    }

    /**
     * Runs the base subscription first, then records the screen view on each subscribe.
     */
    override fun subscribe(viewModel: SelectExamViewModel) {
        super.subscribe(viewModel)
        analytics.trackScreenView("Select Exam")
    }
}
