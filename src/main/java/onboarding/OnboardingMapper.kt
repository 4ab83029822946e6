package onboarding

/**
 * A plain function type, so these lambdas can go straight into Rx map calls.
 */
internal typealias OnboardingMapper<T, V> = (T) -> V
internal val tapEventMapper: OnboardingMapper<Unit, QuestionRow> = { QuestionRow.Back }
internal val backTap: OnboardingMapper<Unit, QuestionRow> = { QuestionRow.Next }
internal val nextTap: OnboardingMapper<Int, OnboardingAction> = { SetSelectedPage(it) }
internal val pageSelected: OnboardingMapper<QuestionRow, OnboardingAction> = { SetTapEvent(it) }
