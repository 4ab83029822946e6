package app.review

import androidx.lifecycle.ViewModel
import com.google.android.material.tabs.TabLayout
import com.cyriro.android.review.filtersheet.FilterBottomSheetUtil
import java.util.Objects

class ReviewPresenter(
    @JvmField val view: ReviewFragment,
    @JvmField val navigator: ReviewNavigator,
    @JvmField val filterBottomSheetUtil: FilterBottomSheetUtil,
    @JvmField val analytics: tracking.Analytics
) : presentation.Presenter() {

    /**
     * Every subscription made here is added to the returned set, so disposing the set unbinds the
     * presenter completely.
     */
    override fun bind(viewModel: ViewModel): disposables.DisposableSet {
        val reviewViewModel = viewModel as ReviewViewModel
        val disposableSet = disposables.DisposableSet(0)

        val fragment = view

        val onSearchTextChanged = fragment.onSearchTextChanged

        val onFiltersChanged = filterBottomSheetUtil.onFiltersChanged

        val binding = fragment.binding!!
        val tabLayout: TabLayout = (binding as databinding.FragmentReviewBinding).tabLayout
        val tabSource = observables.ObservableDispatcher(5, tabLayout)
        val tabSelections = operators.WrappedObservable(tabSource, 1)
            .map(ReviewMappers.TAB_SELECTED)

        val onRemoveFilterTapped = fragment.onRemoveFilterTapped

        val onListScrollPositionChanged = fragment.onListScrollPositionChanged

        val sourceChanges = reviewViewModel.source.changes.map(ReviewMappers.SOURCE_CHANGED)

        val repository = reviewViewModel.repository
        val questionUpdates = repository.questionUpdates
        val metadataUpdates = reviewViewModel.metadata.updates
        // Each source is checked before combining; the message number is its position in the
        // combine array.
        Objects.requireNonNull(questionUpdates, "source1 is null")
        val answerUpdates = repository.answerUpdates
        Objects.requireNonNull(answerUpdates, "source2 is null")
        val flagUpdates = repository.flagUpdates
        Objects.requireNonNull(flagUpdates, "source3 is null")
        Objects.requireNonNull(metadataUpdates, "source4 is null")
        val examUpdates = repository.examUpdates
        Objects.requireNonNull(examUpdates, "source5 is null")
        // Emits nothing until each of the five sources has emitted once, then re-emits on every
        // update with the latest value of all five.
        val combined = reactive.Observable.combineLatestArray(
            arrayOf(questionUpdates, answerUpdates, flagUpdates, metadataUpdates, examUpdates),
            callbacks.FunctionDispatcher(4),
            reactive.BufferSizes.DEFAULT
        )


        val searchTextActions = onSearchTextChanged.map(ReviewMappers.SEARCH_TEXT)
        val filterActions = onFiltersChanged.map(ReviewMappers.FILTERS_CHANGED)

        val removeFilterCombiner = ReviewMappers.REMOVE_FILTER
        val state = reviewViewModel.state

        // The remove-filter and scroll-position inputs need the latest state, so each is paired
        // with it before merging.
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
        val merged = observables.ObservableDispatcher(11, sources)
        val identity = functionutils.Functions.IDENTITY
        // Unbounded concurrency keeps all eight sources subscribed at once; any lower limit would
        // leave later sources unsubscribed.
        val actions = merged.flatMap(identity, Int.MAX_VALUE)
            .observeOn(reviewViewModel.scheduler)
            .withLatestFrom(state, combiners.CombinerDispatcher(28, reviewViewModel))
        val noOp = functionutils.Functions.NO_OP
        val actionObserver = observers.ConsumerObserver(consumers.ConsumerDispatcher(29, reviewViewModel))
        // Non-null-pointer throwables from subscribe are rethrown wrapped in NullPointerException,
        // because the Reactive Streams rules allow only that exception there.
        try {
            actions.subscribe(operators.SubscriberAdapter(actionObserver, identity, noOp))
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            throw exceptions.ExceptionHelper.toNullPointer(e, e, "Actually not, but can't throw other exceptions due to RS", e)
        }
        disposableSet.add(actionObserver)

        val mainThread = schedulers.MainSchedulers.mainThread()
        val viewStates = reviewViewModel.viewState
            .observeOn(mainThread)
        val viewStateObserver = observers.ConsumerObserver(consumers.ConsumerDispatcher(28, fragment))
        viewStates.subscribe(viewStateObserver)
        disposableSet.add(viewStateObserver)

        val uiEvents = reactive.Observable.merge(fragment.itemEvents, fragment.headerEvents, fragment.footerEvents)
            .map(CallbackDispatcher(0, reviewViewModel))
            .observeOn(schedulers.MainSchedulers.mainThread())
        val uiEventObserver = observers.ConsumerObserver(ReviewEventHandler(this))
        uiEvents.subscribe(uiEventObserver)
        disposableSet.add(uiEventObserver)

        val scrollThread = schedulers.MainSchedulers.mainThread()
        val scrollPositions = reviewViewModel.scrollPosition
            .observeOn(scrollThread)
        // Kind 0 posts each scroll position onto the review list.
        val scrollObserver = observers.ConsumerObserver(Dispatcher(0, fragment))
        scrollPositions.subscribe(scrollObserver)
        disposableSet.add(scrollObserver)

        return disposableSet
    }

    override fun start(viewModel: ViewModel) {
        super.start(viewModel as ReviewViewModel)
        // The screen is tracked on every start, not just the first.
        analytics.trackScreen("Review Tab")
    }
}
