/*
 * Wires the filter bottom sheet to its view model with RxJava and returns the subscriptions in one
 * CompositeDisposable, which the caller must dispose to stop them. Subject data and UI events
 * become updater functions, each applied to the latest view model state, and changed results are
 * pushed back through setInput. View states are rendered and navigation effects handled on the
 * main thread, the latter by ActionDispatcher kind 0.
 */
package app.dispatch2

import app.ui.base.ReceiverHolder
import app.ui2.SnackbarHelper
import com.cyriro.android.review.filtersheet.FilterBottomSheetFragment
import com.cyriro.android.review.filtersheet.FilterViewModel
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import sheet.FilterInput

class FilterSheetBinder(
    @JvmField val view: FilterView,
    @JvmField val snackbarHelper: SnackbarHelper,
) : ReceiverHolder<FilterViewModel>() {

    override fun createState(viewModel: FilterViewModel): CompositeDisposable {
        val filterViewModel = viewModel as FilterViewModel
        val disposables = CompositeDisposable()
        val sheetView = view
        val fragment = sheetView as FilterBottomSheetFragment
        val subjectChanges = fragment.binding.selectSubjectsWidget.onSubjectCheckedChange.distinctUntilChanged()
        val selectAllChanges =
            fragment.binding.selectSubjectsWidget.selectAllSubjectsCheckedStateChanged.distinctUntilChanged()
        // share lets both apply branches below use one click subscription; a view keeps a single
        // click listener, so a second subscription would replace the first.
        val applyClicks = fragment.binding.applyButton.clicks()
            .map(FilterMappers.applyClick)
            .share()
        // The exam's subjects, from the selected exam.
        val subjects = filterViewModel.datastore.selectedExamData.examMetadataFlow.map { it.subjects }
            .map(FilterMappers.subjects)
        val state = filterViewModel.state
        // Apply clicks split on isEditing: outside editing, the updater comes straight from
        // applyCheckResult; while editing, switchMap saves the subjects and drops a pending save
        // when a new click arrives. withLatestFrom skips any event that arrives before state has
        // emitted.
        val sources = listOf<Observable<(FilterInput) -> FilterInput>>(
            subjects,
            subjectChanges.withLatestFrom(state, FilterMappers.subjectChange),
            selectAllChanges.withLatestFrom(state, FilterMappers.selectAllChange),
            applyClicks.withLatestFrom(state, FilterMappers.applyCheck).filter { !it.isEditing }.map(FilterMappers.applyCheckResult),
            applyClicks.withLatestFrom(state, FilterMappers.applyCheck).filter { it.isEditing }
                .switchMap { FilterMappers.saveSubjects(filterViewModel, it) }
        )
        // Subscribes through an observer that drops repeated equal results.
        disposables.add(
            Observable.merge(sources)
                .withLatestFrom(state) { update, input -> update(input) }
                .distinctUntilChanged()
                .subscribe { filterViewModel.setInput(it) }
        )
        disposables.add(
            filterViewModel.viewStates.observeOn(AndroidSchedulers.mainThread()).subscribe { fragment.render(it) }
        )
        disposables.add(
            filterViewModel.navigationEvents.observeOn(AndroidSchedulers.mainThread()).subscribe(ActionDispatcher(0, this))
        )
        return disposables
    }

    /** Apply outside the click stream: the current selection becomes the filter. */
    fun handlePrimaryAction(viewModel: FilterViewModel) {
        viewModel.setInput(FilterMappers.applyCheckResult(viewModel.currentState())(viewModel.currentState()))
    }
}
