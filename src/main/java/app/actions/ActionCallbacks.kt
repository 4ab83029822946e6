package app.actions

import app.chooseplan.ButtonHolder
import app.chooseplan.ChoosePlanViewModel
import app.chooseplan.ChoosePlanViewState
import app.chooseplan.InputRow
import app.chooseplan.ListRow
import app.chooseplan.PlainHolder
import app.chooseplan.PlanState
import app.chooseplan.PurchaseEventHolder
import app.chooseplan.QuestionHolder
import app.chooseplan.QuestionRow
import app.chooseplan.SetComparisonTableIsVisible
import app.chooseplan.model.CloseRequested
import app.chooseplan.model.Loading
import app.chooseplan.model.MessageAction
import app.chooseplan.model.NoAction
import app.chooseplan.model.PlanAction
import app.chooseplan.model.Processing
import app.chooseplan.model.PurchaseAction
import app.chooseplansheet.FreeTrialStarted
import app.chooseplansheet.PurchaseFinished
import app.chooseplansheet.PurchaseNotVerified
import app.chooseplansheet.PurchaseResult
import app.chooseplansheet.PurchaseStarted
import app.chooseplansheet.PurchaseVerified
import app.chooseplansheet.PurchaseVerifying
import com.android.billingclient.api.ProductDetails
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer

/**
 * Merged callbacks; [kind] picks the body (written with the choose-plan kinds): 7 renders a view state
 * on the choose-plan view [target], 8 folds one of the screen's inputs into its [PlanState].
 */
class ActionCallbacks(val kind: Int, val target: Any) : Consumer<Any>, BiFunction<PlanState, Any, PlanState> {

    override fun accept(value: Any) {
        (target as ChoosePlanViewModel).render(value as ChoosePlanViewState)
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(state: PlanState, input: Any): PlanState = when (input) {
        is QuestionRow -> state.copy(appBundle = input.bundle)
        is InputRow -> state.copy(examMetadata = input.metadata)
        is ListRow -> state.copy(products = input.list as List<ProductDetails>)
        is ButtonHolder -> state.copy(purchase = input.purchase)
        is QuestionHolder -> state.copy(selectedPlan = input.planOption)
        is PlainHolder -> state.copy(quizRetryAction = input.selection)
        is SetComparisonTableIsVisible -> state.copy(comparisonTableIsVisible = input.visible)
        // A cancel or an acknowledged purchase ends the purchase step; the store's flow shows the
        // loader until it answers; a store status is told to the user; a purchase being verified
        // shows as processing, a verified one closes the screen and a refused one is the
        // verification-failed step.
        is PurchaseEventHolder -> state.copy(
            planAction = when (val event = input.event) {
                PurchaseStarted, PurchaseFinished -> NoAction
                FreeTrialStarted -> Loading
                is PurchaseResult -> MessageAction(event.response)
                is PurchaseVerifying -> Processing(event.purchase)
                is PurchaseNotVerified -> PurchaseAction(event.purchase)
                PurchaseVerified -> CloseRequested
            }
        )
        is PlanAction -> state.copy(planAction = input)
        else -> state
    }
}
