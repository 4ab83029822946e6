package onboarding

/** Leaves the welcome screen for the screen an action names (the hosting activity). */
interface OnboardingNavigator {
    fun navigate(action: OnboardingAction)
}
