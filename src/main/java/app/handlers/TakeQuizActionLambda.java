/*
 * Turns a zero-argument UI callback into one emission on a TakeQuizFragment event subject, with
 * the subject chosen by the index fixed at construction. Each call pushes exactly one value and
 * returns Unit. Nothing is kept between calls, so one instance can be invoked any number of times.
 * Most subjects take Unit, but three take singleton payload objects instead.
 */
package app.handlers;

import com.cyriro.android.takequiz.TakeQuizFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One Action class for many callbacks; index picks which fragment subject receives the event.
 * Indices 2 and 4 both emit onNextQuestionTapped. Any index outside 0 to 10 falls through to
 * onPreviousQuestionTapped (the footer's previous button).
 */
public final class TakeQuizActionLambda implements Function0<Unit> {
    public final int index;
    /**
     * The subject getters are called on this fragment at each invocation, not looked up once at
     * construction.
     */
    public final TakeQuizFragment fragment;

    public TakeQuizActionLambda(TakeQuizFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke() {
        switch (this.index) {
            case 0:
                // TakeQuizContentLambda passes index 0 as the keyword definition sheet's exit
                // action. This subject takes NoneTarget rather than Unit.
                fragment.getOnKeywordDefinitionCloseButtonTapped().onNext(NoneTarget.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                fragment.getOnPreviousQuestionTapped().onNext(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                fragment.getOnNextQuestionTapped().onNext(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 3:
                fragment.getOnFlagQuestionTapped().onNext(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 4:
                fragment.getOnNextQuestionTapped().onNext(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 5:
                // The upgrade subject takes DismissEvent as its payload.
                fragment.getOnUpgradeTapped().onNext(DismissEvent.INSTANCE);
                return Unit.INSTANCE;
            case 6:
                // The submit subject takes ShowSubmitEvent as its payload.
                fragment.getOnSubmitTapped().onNext(ShowSubmitEvent.INSTANCE);
                return Unit.INSTANCE;
            case 7:
                fragment.getOnAllQuestionsTapped().onNext(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 8:
                fragment.getOnShowCommunityStatsTapped().onNext(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 9:
                fragment.getOnShareTapped().onNext(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 10:
                fragment.getOnCloseTapped().onNext(Unit.INSTANCE);
                return Unit.INSTANCE;
            default:
                fragment.getOnPreviousQuestionTapped().onNext(Unit.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
