/*
 * Connects the switcher fragment, its view model and ExamStateReducer through RxJava streams.
 * createState gathers everything into one CompositeDisposable. It covers a first State built from
 * the combined exam, bundle and subscription flows, user inputs reduced against the latest state,
 * and a renderer that fills both lists on the main thread. It also covers snackbar events and
 * dismissal on a dialog result. State changes reach the view model only through setInput.
 */
package app.exam

import android.content.res.Resources
import androidx.core.view.isVisible
import app.analytics.tracking.AnalyticsTracker
import app.datastore.ExamSwitcher
import app.ui.base.ReceiverHolder
import app.ui2.DialogController
import app.ui2.SnackbarHelper
import app.zaldenix.ExamRowBuilder
import com.cyriro.android.common.exams.ExamItem
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

class ZaldeNixPresenter(
    private val view: ZaldeNixFragment,
    private val examContentLoader: ExamSwitcher,
    private val snackbarUtil: SnackbarHelper,
    private val simpleDialogUtil: DialogController,
    private val analytics: AnalyticsTracker,
    private val resources: Resources
) : ReceiverHolder<ZaldeNixViewModel>() {

    private val rowBuilder = ExamRowBuilder(resources)

    override fun createState(viewModel: ZaldeNixViewModel): CompositeDisposable {
        val disposables = CompositeDisposable()

        // build the first state from the current exam, the bundle and the subscriptions
        disposables.add(
            Observable.combineLatest(
                viewModel.remoteDataSource.examMetadataFlow,
                viewModel.repository.bundleFlow,
                viewModel.repository.userMetadataFlow,
                ExamStateReducer(viewModel)
            ).firstOrError().subscribe { state -> viewModel.setInput(state) }
        )

        val examSelections = view.examAdapter.clicks
            .filter { view.isResumed }
            .map { it.examMetadata }
        val versionSelections = view.versionAdapter.clicks
            .filter { view.isResumed }
            .map { it.exam }
        val continueClicks = view.binding.continueButton.clicks()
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
            ).withLatestFrom(viewModel.state, ExamStateReducer(viewModel))
                .distinctUntilChanged()
                .subscribe { viewModel.setInput(it) }
        )

        disposables.add(
            viewModel.states.observeOn(AndroidSchedulers.mainThread()).subscribe { state ->
                // Both lists are filled from the state: the exams with the picked one checked, and
                // the picked exam's versions as ExamRowBuilder labels them.
                view.examAdapter.submitList(state.selectExamState.allExams.map {
                    // An exam is checked when its composite key matches the selected one; with no
                    // selection, none is checked.
                    ExamItem(it, it.compositeKey == state.selectExamState.selectedMetadata?.compositeKey)
                })
                view.versionAdapter.submitList(rowBuilder.buildRows(state.selectVersionState).rows)
                // Exactly one list is visible: the exams on SWITCH_EXAM and the versions on any
                // other page.
                view.binding.examList.isVisible = state.currentPage == ToolbarState.SWITCH_EXAM
                view.binding.versionList.isVisible = state.currentPage != ToolbarState.SWITCH_EXAM
                view.updateScrollFades()
            }
        )

        disposables.add(
            viewModel.events.observeOn(AndroidSchedulers.mainThread()).subscribe {
                snackbarUtil.showSnackbarResource(it)
            }
        )

        // Dismisses the fragment when that dialog reports a result.
        disposables.add(
            simpleDialogUtil.observeResult(2131363152).subscribe {
                view.dismiss()
            }
        )

        return disposables
    }
}
