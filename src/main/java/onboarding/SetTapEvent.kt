/*
 * Onboarding action carrying the QuestionRow tap to fold into state.
 */
package onboarding

data class SetTapEvent(val tapEvent: QuestionRow) : OnboardingAction()
