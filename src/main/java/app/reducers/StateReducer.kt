/*
 * Folds settings-tab actions into a ScreenState. Its BiFunction shape (state and action in, state
 * out) fits RxJava's scan. Each Set* action replaces exactly one field through copy and leaves the
 * others as they were.
 */
package app.reducers

import app.settings.ScreenState
import app.settings.SetAnsweredQuestionSerials
import app.settings.SetAutoRenew
import app.settings.SetAvailableQuestionSerials
import app.settings.SetBundle
import app.settings.SetExamData
import app.settings.SetPremiumFlag
import app.settings.SetReferralInfo
import app.settings.SetSubscriptions
import app.settings.SetUser
import app.settings.SetUserExamMetadata
import io.reactivex.rxjava3.functions.BiFunction

/**
 * Folds one update into a state; kind 4 is the settings tab's ScreenState and its Set* actions.
 * An update of another type leaves the state as it is.
 */
class StateReducer(val kind: Int, val target: Any) : BiFunction<ScreenState, Any, ScreenState> {

    /**
     * Branches match on the action's runtime type. Every branch builds a new state with copy, so
     * the incoming state is never changed. An action of any other type returns the very same
     * instance.
     */
    override fun apply(state: ScreenState, action: Any): ScreenState = when (action) {
        is SetUser -> state.copy(user = action.user)
        is SetExamData -> state.copy(examMetadata = action.examMetadata)
        is SetBundle -> state.copy(bundle = action.bundle)
        is SetUserExamMetadata -> state.copy(userExamMetadata = action.userExamMetadata)
        is SetSubscriptions -> state.copy(subscriptions = action.subscriptions)
        is SetPremiumFlag -> state.copy(hasPremiumAccess = action.hasPremiumAccess)
        is SetAnsweredQuestionSerials -> state.copy(answeredQuestionSerials = action.serials)
        is SetAvailableQuestionSerials -> state.copy(availableQuestionSerials = action.serials)
        is SetAutoRenew -> state.copy(showNewExamVersionPrompt = action.showNewExamVersionPrompt)
        is SetReferralInfo -> state.copy(referralInfo = action.referralInfo)
        else -> state
    }
}
