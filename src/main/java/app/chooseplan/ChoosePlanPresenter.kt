/*
 * Wires the plan screen by building row streams from the datastore, the exam metadata, the billing
 * client wrapper and the view, then merging them. The merged rows are folded by scan into
 * successive states, starting from the view model's current state, and each state is written back
 * to the view model. View states, navigation events, try-free taps and dialog selections are each
 * observed on the main thread and subscribed. Every subscription goes into the single
 * CompositeDisposable that createState returns, so disposing it stops all of this wiring.
 */
package app.chooseplan

import android.content.res.Resources
import app.actions.ActionCallbacks
import app.analytics.tracking.AnalyticsTracker
import app.callbacks.ObserverCallbacks
import app.chooseplansheet.ChoosePlanSheetUtil
import app.chooseplansheet.PurchaseStarted
import app.common.CallableTasks
import app.datastore.ThemeStore
import app.flows.FlowFunctions
import app.handlers.MappingHandlers
import app.handlers.SubscriberHandlers
import app.listeners.PairListeners
import app.ui.base.ReceiverHolder
import plans.ChoosePlanHost
import app.ui2.BillingClientWrapper
import app.ui2.BrowserUtil
import app.ui2.DialogController
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.internal.functions.Functions

class ChoosePlanPresenter(
    val view: ChoosePlanViewModel,
    val navigator: ChoosePlanHost,
    val billingClientWrapper: BillingClientWrapper,
    val browserUtil: BrowserUtil,
    val simpleDialogUtil: DialogController,
    val choosePlanSheetUtil: ChoosePlanSheetUtil,
    val analytics: AnalyticsTracker,
    val onboardingStore: ThemeStore,
    val resources: Resources
) : ReceiverHolder<ChoosePlanViewModel2>() {
    override fun subscribe(viewModel: ChoosePlanViewModel2) {
        super.subscribe(viewModel)

        // The screen view is tracked only when the current state's params mark onboarding, checked
        // once for each subscribe.
        if (viewModel.currentState().params.isOnboarding) {
            analytics.trackScreenView("Onboarding Purchase")
        }
    }

    /**
     * Merges the view, billing and view-model streams into state updates and subscribes the
     * view, the presenter and the dialog handling; all subscriptions are returned together.
     */
    override fun createState(viewModel: ChoosePlanViewModel2): CompositeDisposable {
        val subscription = CompositeDisposable()

        val actionEvents = view.getActionEvents() as Observable<Any>
        val planRows = view.getPlanRows() as Observable<Any>
        val comparisonRows = view.getComparisonRows() as Observable<Any>
        val loadingState = view.getLoadingState() as Observable<Any>
        val effects = view.getEffects() as Observable<Any>
        val navigationEvents = view.getNavigationEvents() as Observable<Any>

        // The query is issued while the streams are still being built, before anything below is
        // subscribed.
        billingClientWrapper.queryProductDetails()
        val bundleRows = viewModel.datastore.bundleFlow.map(ActionMapper.bundleRow)
        val metadataRows = viewModel.selectedExamData.examMetadataFlow.map(ActionMapper.metadataRow)
        val identityFunction = Functions.identity<Observable<Any>>()
        val productDetails = billingClientWrapper.productDetails
        // distinctUntilChanged drops a product-details emission equal to the previous one, so a
        // repeated identical result builds no new price rows.
        val priceRows =
            productDetails.distinctUntilChanged().map(ActionMapper.priceRowList)
        val planOptionRows = actionEvents.map(ActionMapper.navigationSignal)
        // startWithItem gives the reducer a NONE selection before loading state or effects emit.
        // After that, each item is cast to QuizRetryAction by resultRow.
        val selectionRows = Observable.merge(loadingState, effects)
            .map(ActionMapper.resultRow)
            .startWithItem(PlainHolder(QuizRetryAction.NONE))

        val purchaseStartRows = billingClientWrapper.purchaseStarts.map(ActionMapper.defaultSignal)
        val billingResponseRows =
            billingClientWrapper.billingResponses.map(ActionMapper.createRowFromBilling)
        val purchaseFlow = FlowFunctions(5, viewModel, billingClientWrapper, false)
        // switchMap drops the inner flow of an earlier purchase request as soon as a new request
        // arrives.
        val purchaseRequestRows = billingClientWrapper.purchaseRequests.switchMap(purchaseFlow)
        val purchaseEvents = listOf(
            purchaseStartRows,
            billingResponseRows,
            purchaseRequestRows,
            billingClientWrapper.purchaseCompletions.map(ActionMapper.analyticsSignal),
            planRows.map(MappingHandlers(5, viewModel, billingClientWrapper, false)),
            comparisonRows.map(ActionMapper.purchaseSignal)
        )
        // Flattening with a concurrency of Int.MAX_VALUE subscribes all six sources at once and
        // interleaves them. PurchaseStarted is emitted first. onboardingSignal casts each item to
        // PurchaseEvent, so each source must emit one.
        val purchaseRows = Observable.fromIterable(purchaseEvents)
            .flatMap(identityFunction, Int.MAX_VALUE)
            .startWithItem(PurchaseStarted)
            .map(ActionMapper.onboardingSignal)

        // The single result of this task is mapped by purchaseRow, so it must be a list of
        // Purchase.
        val purchaseCheck = CallableTasks(22, billingClientWrapper)
        val rowStreams = listOf(
            bundleRows,
            metadataRows,
            priceRows,
            planOptionRows,
            selectionRows,
            purchaseRows,
            Single.create(purchaseCheck).map(ActionMapper.purchaseRow).toObservable(),
            navigationEvents.map(ObserverCallbacks(12, viewModel))
        )
        // All eight row streams run concurrently, with no ordering between sources.
        val rows = Observable.fromIterable(rowStreams).flatMap(identityFunction, Int.MAX_VALUE)
        val reducer = ActionCallbacks(8, viewModel)
        // scan emits the seed state first, then one new state for each row the reducer folds in.
        val states = rows.scan(viewModel.currentState(), reducer)

        val stateBinder = PlanStateBinder(viewModel)
        // Each folded state goes to setInput, so currentState matches the latest fold.
        val stateSubscriber = states.subscribe(stateBinder)
        subscription.add(stateSubscriber)

        // View events, presenter events, try-free states and dialog results all pass through the
        // same main-thread step before they are subscribed.
        val viewEvents = viewModel.viewStates.observeOn(AndroidSchedulers.mainThread())
        val viewEventSubscriber = viewEvents.subscribe(ActionCallbacks(7, view))
        subscription.add(viewEventSubscriber)

        val presenterEvents = viewModel.navigationEvents.observeOn(AndroidSchedulers.mainThread())
        val presenterEventSubscriber = presenterEvents.subscribe(SubscriberHandlers(4, this, viewModel))
        subscription.add(presenterEventSubscriber)

        // The onboarding flag is read at the moment of each try-free event, not when the stream is
        // built.
        val tryFreeStates = (view.getTryFreeState() as Observable<Unit>).map(PlanStateBinder(viewModel)).observeOn(AndroidSchedulers.mainThread())
        val tryFreeSubscriber = tryFreeStates.subscribe(PairListeners(5, viewModel, this))
        subscription.add(tryFreeSubscriber)

        val dialogResults = simpleDialogUtil.selectionEvents.observeOn(AndroidSchedulers.mainThread())
        val dialogSubscriber = dialogResults.subscribe(ObserverCallbacks(11, this))
        subscription.add(dialogSubscriber)

        return subscription
    }
}
