package app.chooseplan

/**
 * Reads the onboarding flag from the view model's current state and writes received states back
 * to the view model.
 */
class PlanStateBinder(
    val viewModel: ChoosePlanViewModel2
) : rc.g_2<Unit, Boolean>, rc.e_2<PlanState> {
    /**
     * Ignores its input and reads the flag from the current state on every call.
     */
    override fun apply(t: Unit): Boolean {
        return viewModel.currentState().options.isOnboarding
    }

    override fun accept(t: PlanState) {
        viewModel.setState(t)
    }
}
