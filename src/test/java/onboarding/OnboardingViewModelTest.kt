/*
 * Drives OnboardingViewModel directly through its reducer and watches its viewStates and
 * navigationEvents streams with RxJava test observers.
 */
package onboarding

import navigation.OnboardingArgs
import org.junit.Test

class OnboardingViewModelTest {
    private val viewModel = OnboardingViewModel(OnboardingStateMapper(), OnboardingArgs())

    /**
     * reduce builds the next state from the current one, and setInput feeds that state back into
     * the view model.
     */
    private fun send(action: OnboardingAction) =
        viewModel.setInput(viewModel.reduce(action, viewModel.currentState()))

    @Test
    fun pageArrowsFollowTheSelectedPage() {
        val viewStates = viewModel.viewStates.test()
        // Five values arrive for four page changes, the first being the state before any send.
        listOf(1, 2, 1, 0).forEach { send(SetSelectedPage(it)) }
        // Back is off on the first page and next is off on the last of the three.
        viewStates.assertValues(
            OnboardingViewState(false, true),
            OnboardingViewState(true, true),
            OnboardingViewState(true, false),
            OnboardingViewState(true, true),
            OnboardingViewState(false, true),
        )
    }

    @Test
    fun buttonsNavigateWithTheFurthestPageReached() {
        val events = viewModel.navigationEvents.test()
        send(SetSelectedPage(2))
        send(SetSelectedPage(0))
        send(SetTapEvent(QuestionRow.Next))
        send(SetTapEvent(QuestionRow.None))
        send(SetTapEvent(QuestionRow.Back))
        // Both navigations carry 3 although the last selected page is 0, so the value follows the
        // furthest page reached, index 2.
        events.assertValues(NoOp, GoToLogin(3), NoOp, GoToCreateAccount(3))
    }
}
