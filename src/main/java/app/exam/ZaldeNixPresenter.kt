package app.exam

import android.content.res.Resources
import androidx.core.view.isVisible
import app.analytics.AnalyticsHelper
import app.data.ExamContentLoader
import app.ui.base.ReceiverHolder
import app.util.SimpleDialogUtil
import app.util.SnackbarUtil
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

class ZaldeNixPresenter(
    private val view: ZaldeNixFragment,
    private val examContentLoader: ExamContentLoader,
    private val snackbarUtil: SnackbarUtil,
    private val simpleDialogUtil: SimpleDialogUtil,
    private val analytics: AnalyticsHelper,
    private val resources: Resources
) : ReceiverHolder<ZaldeNixViewModel>() {

    override fun createState(viewModel: ZaldeNixViewModel): CompositeDisposable {
        val disposables = CompositeDisposable()

        // build the first state from the current exam, the bundle and the subscriptions
        disposables.add(
            Observable.combineLatest(
                viewModel.remoteDataSource.currentExamMetadata,
                viewModel.repository.bundles,
                viewModel.repository.subscriptions,
                ExamStateReducer(viewModel)
            ).firstOrError().subscribe { viewModel.updateState(it) }
        )

        // Clicks that arrive while the fragment is not resumed are dropped.
        val examSelections = view.examAdapter.clicks
            .filter { view.isResumed }
            .map { it.examMetadata }
        val versionSelections = view.versionAdapter.clicks
            .filter { view.isResumed }
            .map { it.examMetadata }
        val continueClicks = view.binding.continueButton.buttonClicks()
        val backClicks = view.binding.backButton.clicks()

        // reduce every user input into the latest state
        val sharedContinueClicks = continueClicks.share()
        disposables.add(
            Observable.merge<InputHolder>(
                examSelections.map(::SetSelectedExamData),
                versionSelections.map(::SetSelectedExamVersionData),
                Observable.merge(
                    sharedContinueClicks.switchMap { viewModel.nextPage() },
                    backClicks.switchMap { viewModel.previousPage() }
                ).map(::SetCurrentPage),
                sharedContinueClicks.switchMap { viewModel.loadExamContent(examContentLoader, false) }
                    .map(::SetLoadExamContentState)
            ).withLatestFrom(viewModel.stateRelay, ExamStateReducer(viewModel))
                .distinctUntilChanged()
                .subscribe { viewModel.updateState(it) }
        )

        disposables.add(
            viewModel.stateUpdates.observeOn(AndroidSchedulers.mainThread()).subscribe { state ->
                view.binding.examList.isVisible = state.currentPage == ToolbarState.SWITCH_EXAM
                view.binding.versionList.isVisible = state.currentPage != ToolbarState.SWITCH_EXAM
                view.updateScrollFades()
            }
        )

        disposables.add(
            viewModel.events.observeOn(AndroidSchedulers.mainThread()).subscribe {
                snackbarUtil.show(it)
            }
        )

        disposables.add(
            simpleDialogUtil.dialogResults(2131363152).subscribe {
                view.dismiss()
            }
        )

        return disposables
    }
}
