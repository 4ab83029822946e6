/*
 * Holds onboarding state and turns each input into a navigation action chosen by its tap event. It
 * derives two view flags from the selected page, and reducing is delegated to the state mapper.
 */
package onboarding

import app.ui.base.BaseViewModel
import navigation.OnboardingArgs

class OnboardingViewModel(
    private val stateMapper: OnboardingStateMapper,
    args: OnboardingArgs
) : BaseViewModel<OnboardingState, OnboardingAction, OnboardingViewState>() {

    init {
        // Starts at page 0 with one page counted as viewed and no tap.
        setInput(OnboardingState(args.pages.size, 0, 1, QuestionRow.None))
    }

    override fun mapInput(input: OnboardingState): OnboardingAction {
        // Next and Back pass pagesViewed into their action; None yields NoOp.
        return when (input.tapEvent) {
            QuestionRow.Next -> GoToLogin(input.pagesViewed)
            QuestionRow.Back -> GoToCreateAccount(input.pagesViewed)
            QuestionRow.None -> NoOp
            else -> NoOp
        }
    }

    /** Folds a pager or button action into [state] through the reducer. */
    fun reduce(action: OnboardingAction, state: OnboardingState): OnboardingState =
        stateMapper.reduce(action, state)

    override fun processItem(item: OnboardingState): OnboardingViewState {
        // With 3 pages, page 0 gives (false, true) and page 2 gives (true, false).
        return OnboardingViewState(item.selectedPage > 0, item.selectedPage < item.pageCount - 1)
    }

}
