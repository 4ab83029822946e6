package onboarding

/**
 * What the welcome screen's reducer takes (SetSelectedPage, SetTapEvent) and what its view model
 * maps a state to for navigation (GoToLogin, GoToCreateAccount, NoOp).
 */
abstract class OnboardingAction

/** No navigation: no button has been tapped. */
object NoOp : OnboardingAction() {
    override fun toString(): String = "NoOp"
}
