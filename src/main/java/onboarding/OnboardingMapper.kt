/*
 * Function values that turn click units, page indices and tap rows into onboarding actions for the
 * binder's streams.
 */
package onboarding

internal typealias OnboardingMapper<T, V> = (T) -> V
internal val backTap: OnboardingMapper<Unit, QuestionRow> = { QuestionRow.Back }
internal val nextTap: OnboardingMapper<Unit, QuestionRow> = { QuestionRow.Next }
internal val pageSelected: OnboardingMapper<Int, OnboardingAction> = { SetSelectedPage(it) }
internal val tapEventMapper: OnboardingMapper<QuestionRow, OnboardingAction> = { SetTapEvent(it) }
