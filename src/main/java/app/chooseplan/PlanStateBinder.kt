package app.chooseplan

import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

/**
 * Reads the onboarding flag from the view model's current state and writes received states back
 * to the view model.
 */
class PlanStateBinder(
    val viewModel: ChoosePlanViewModel2
) : Function<Unit, Boolean>, Consumer<PlanState> {
    /**
     * Ignores its input and reads the flag from the current state on every call.
     */
    override fun apply(t: Unit): Boolean {
        return viewModel.currentState().params.isOnboarding
    }

    override fun accept(t: PlanState) {
        viewModel.setInput(t)
    }
}
