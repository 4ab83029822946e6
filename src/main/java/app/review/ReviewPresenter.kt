/*
 * Turns the review screen's inputs into state changes and renders the results. createState maps
 * each input to an action: fragment text, remove-filter and scroll streams, filter-sheet results,
 * tab selections and repository flows. It merges the actions, reduces each one against the latest
 * view-model state on the view model's scheduler, and passes changed results to setInput. View
 * states are rendered on the main thread. Row, header and footer events go to ReviewEventHandler,
 * and scroll positions are applied through Dispatcher kind 0. Every subscription goes into one
 * CompositeDisposable, which is returned so the caller can dispose them together.
 */
package app.review

import app.analytics.tracking.AnalyticsTracker
import app.ui.base.ReceiverHolder
import com.google.android.material.tabs.TabLayout
import com.cyriro.android.review.filtersheet.FilterSheetController
import com.jakewharton.rxbinding4.material.selections
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

class ReviewPresenter(
    @JvmField val view: ReviewFragment,
    @JvmField val navigator: ReviewNavigator,
    @JvmField val filterBottomSheetUtil: FilterSheetController,
    @JvmField val analytics: AnalyticsTracker
) : ReceiverHolder<ReviewViewModel>() {

    override fun createState(viewModel: ReviewViewModel): CompositeDisposable {
        val reviewViewModel = viewModel
        val disposableSet = CompositeDisposable()

        val fragment = view

        val onSearchTextChanged = fragment.onSearchTextChanged

        val onFiltersChanged = filterBottomSheetUtil.results

        val binding = fragment.binding
        val tabLayout: TabLayout = binding.tabLayout
        // The current tab is emitted on subscribe; only later selections are taken.
        val tabSelections = tabLayout.selections().skip(1)
            .map(ReviewMappers.TAB_SELECTED)

        val onRemoveFilterTapped = fragment.onRemoveFilterTapped

        val onListScrollPositionChanged = fragment.onListScrollPositionChanged

        val sourceChanges = reviewViewModel.source.examMetadataFlow.map(ReviewMappers.SOURCE_CHANGED)

        val repository = reviewViewModel.repository
        val questionUpdates = repository.examQuestionsFlow
        val metadataUpdates = reviewViewModel.metadata.changes
        val answerUpdates = repository.quizFlow
        val flagUpdates = repository.examSwitchFlow
        val examUpdates = repository.premiumFlagFlow
        // combineLatest emits nothing until all five flows have emitted at least once; after that,
        // any single update re-emits with the latest value of each.
        val combined = Observable.combineLatest(
            questionUpdates, answerUpdates, flagUpdates, metadataUpdates, examUpdates, ReviewMappers.REVIEW_DATA
        )

        val searchTextActions = onSearchTextChanged.map(ReviewMappers.SEARCH_TEXT)
        val filterActions = onFiltersChanged.map(ReviewMappers.FILTERS_CHANGED)

        val removeFilterCombiner = ReviewMappers.REMOVE_FILTER
        val state = reviewViewModel.state

        val sources = listOf(
            sourceChanges,
            combined,
            searchTextActions,
            filterActions,
            onRemoveFilterTapped.withLatestFrom(state, removeFilterCombiner),
            tabSelections.map(ReviewMappers.TAB_CHANGED),
            onListScrollPositionChanged.withLatestFrom(state, ReviewMappers.SCROLL_POSITION),
            onSearchTextChanged.map(ReviewMappers.SEARCH_QUERY)
        )
        // All eight sources stay subscribed at once; actions are reduced on the view model's
        // scheduler.
        disposableSet.add(
            Observable.merge(sources)
                .observeOn(reviewViewModel.scheduler)
                .withLatestFrom(state, reviewViewModel::reduce)
                .distinctUntilChanged()
                .subscribe { reviewViewModel.setInput(it) }
        )

        disposableSet.add(
            reviewViewModel.viewStates.observeOn(AndroidSchedulers.mainThread()).subscribe { fragment.render(it) }
        )

        val uiEvents = Observable.merge(fragment.itemEvents, fragment.headerEvents, fragment.footerEvents)
            .map(reviewViewModel::eventFor)
            .observeOn(AndroidSchedulers.mainThread())
        disposableSet.add(uiEvents.subscribe(ReviewEventHandler(this)))

        disposableSet.add(
            reviewViewModel.scrollPosition.observeOn(AndroidSchedulers.mainThread()).subscribe(Dispatcher(0, fragment))
        )

        return disposableSet
    }

    override fun subscribeOnResume(viewModel: ReviewViewModel) {
        super.subscribeOnResume(viewModel)
        // Runs on every resume, so each return to the screen logs another view.
        analytics.trackScreenView("Review Tab")
    }
}
