package onboarding

/** The welcome screen's reducer: folds a pager or button action into the state. */
class OnboardingStateMapper {

    fun reduce(action: OnboardingAction, state: OnboardingState): OnboardingState = when (action) {
        // pagesViewed counts the pages up to the furthest one shown.
        is SetSelectedPage -> state.copy(
            selectedPage = action.page,
            pagesViewed = maxOf(state.pagesViewed, action.page + 1),
        )
        is SetTapEvent -> state.copy(tapEvent = action.tapEvent)
        else -> state
    }
}
