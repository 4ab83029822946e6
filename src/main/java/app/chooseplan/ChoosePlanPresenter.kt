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
import app.support.SharedCalls
import app.ui.base.ReceiverHolder
import app.ui2.BillingClientWrapper
import app.ui2.BrowserUtil
import app.ui2.DialogController

class ChoosePlanPresenter(
    val view: ChoosePlanViewModel,
    val navigator: ChoosePlanNavigator,
    val billingClientWrapper: BillingClientWrapper,
    val browserUtil: BrowserUtil,
    val simpleDialogUtil: DialogController,
    val choosePlanSheetUtil: ChoosePlanSheetUtil,
    val analytics: AnalyticsTracker,
    val onboardingStore: ThemeStore,
    val resources: Resources
) : ReceiverHolder<ChoosePlanViewModel2>() {
    /**
     * Super runs first; the screen view is tracked on each subscribe, and only when the current
     * state is onboarding.
     */
    override fun subscribe(viewModel: ChoosePlanViewModel2) {
        super.subscribe(viewModel)

        if (viewModel.currentState().options.isOnboarding) {
            analytics.trackScreenView("Onboarding Purchase")
        }
    }

    /**
     * Merges the view, billing and view-model streams into state updates and subscribes the
     * view, the presenter and the dialog handling; all subscriptions are returned together.
     */
    override fun createState(viewModel: ChoosePlanViewModel2): pc.a_2 {
        val subscription = pc.a_2(0)

        val actionEvents = view.getActionEvents()
        val planRows = view.getPlanRows()
        val comparisonRows = view.getComparisonRows()
        val loadingState = view.getLoadingState()
        val effects = view.getEffects()
        val navigationEvents = view.getNavigationEvents()

        // A new product query starts on every createState call.
        billingClientWrapper.queryProductDetails()
        val bundleRows = viewModel.datastore.bundleFlow.j(ActionMapper.bundleRow)
        val metadataRows = viewModel.selectedExamData.examMetadataFlow.j(ActionMapper.metadataRow)
        val identityFunction = tc.b_2.a
        val productDetails = billingClientWrapper.productDetails
        val emptyAction = tc.b_2.f
        val priceRows =
            zc.o_2(productDetails, identityFunction, emptyAction, 0).j(ActionMapper.priceRowList)
        val planOptionRows = actionEvents.j(ActionMapper.navigationSignal)
        val selectionRows = oc.e_2.k(loadingState, effects)
            .j(ActionMapper.resultRow)
            .q(PlainHolder(QuizRetryAction.initialSelection))

        val purchaseStartRows = billingClientWrapper.purchaseStarts.j(ActionMapper.defaultSignal)
        val billingResponseRows =
            billingClientWrapper.billingResponses.j(ActionMapper.createRowFromBilling)
        val purchaseFlow = FlowFunctions(5, viewModel, billingClientWrapper, false)
        val purchaseRequestRows = billingClientWrapper.purchaseRequests.t(purchaseFlow)
        val purchaseEvents = listOf(
            purchaseStartRows,
            billingResponseRows,
            purchaseRequestRows,
            billingClientWrapper.purchaseCompletions.j(ActionMapper.analyticsSignal),
            planRows.j(MappingHandlers(5, viewModel, billingClientWrapper, false)),
            comparisonRows.j(ActionMapper.purchaseSignal)
        )
        val purchaseRows = Ac.o_2(11, purchaseEvents)
            .f(identityFunction, Int.MAX_VALUE)
            .q(PurchaseStarted)
            .j(ActionMapper.onboardingSignal)

        val purchaseCheck = CallableTasks(22, billingClientWrapper)
        val rowStreams = listOf(
            bundleRows,
            metadataRows,
            priceRows,
            planOptionRows,
            selectionRows,
            purchaseRows,
            Ac.b_2(0, purchaseCheck).c(ActionMapper.purchaseRow).j(),
            navigationEvents.j(ObserverCallbacks(12, viewModel))
        )
        val rows = Ac.o_2(11, rowStreams).f(identityFunction, Int.MAX_VALUE)
        val reducer = ActionCallbacks(8, viewModel)
        // Every row from all merged sources is folded into the state by the reducer, starting from
        // viewModel.state.
        val states = rows.v(viewModel.state, reducer)

        val stateBinder = PlanStateBinder(viewModel)
        val stateSubscriber = vc.f_2(stateBinder)
        // A NullPointerException is rethrown as is; any other throwable is wrapped by SharedCalls
        // before it leaves createState.
        try {
            states.r(zc.n_2(stateSubscriber, identityFunction, emptyAction))
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            throw SharedCalls.wrapSubscribeError(
                e,
                e,
                "Actually not, but can't throw other exceptions due to RS",
                e
            )
        }
        // Each subscriber goes into the returned container, so the caller holds all five
        // subscriptions in one object.
        subscription.a(stateSubscriber)

        // View events, presenter events, try-free states and dialog results all pass through the
        // same nc.c_2.a() step before they are subscribed.
        val viewEvents = viewModel.viewEvents.n(nc.c_2.a())
        val viewEventSubscriber = vc.f_2(ActionCallbacks(7, view))
        viewEvents.r(viewEventSubscriber)
        subscription.a(viewEventSubscriber)

        val presenterEvents = viewModel.presenterEvents.n(nc.c_2.a())
        val presenterEventSubscriber = vc.f_2(SubscriberHandlers(4, this, viewModel))
        presenterEvents.r(presenterEventSubscriber)
        subscription.a(presenterEventSubscriber)

        // The try-free states are mapped through a new PlanStateBinder, which ignores the emitted
        // value and reads the current onboarding flag.
        val tryFreeStates = view.getTryFreeState().j(PlanStateBinder(viewModel)).n(nc.c_2.a())
        val tryFreeSubscriber = vc.f_2(PairListeners(5, viewModel, this))
        tryFreeStates.r(tryFreeSubscriber)
        subscription.a(tryFreeSubscriber)

        val dialogResults = simpleDialogUtil.dialogResults.n(nc.c_2.a())
        val dialogSubscriber = vc.f_2(ObserverCallbacks(11, this))
        dialogResults.r(dialogSubscriber)
        subscription.a(dialogSubscriber)

        return subscription
    }
}
