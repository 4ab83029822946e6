package app.handlers;

import com.cyriro.android.takequiz.TakeQuizFragment;

import functions.Action;

import lang.Unit;

/**
 * One Action class for many callbacks; index picks which fragment subject receives the event.
 * Indices 2 and 4 both emit nextQuestionClicks. Any index outside 0 to 10 falls through to
 * explanationClicks.
 */
public final class TakeQuizActionLambda implements Action {
    public final int index;
    public final TakeQuizFragment fragment;

    public TakeQuizActionLambda(TakeQuizFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                // Emits NoneTarget. TakeQuizContentLambda uses this index as the keyword sheet's
                // exit click.
                fragment.keywordDefinitionTargets.onNext(NoneTarget.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                fragment.previousQuestionClicks.onNext(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                fragment.nextQuestionClicks.onNext(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 3:
                fragment.flagClicks.onNext(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 4:
                fragment.nextQuestionClicks.onNext(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 5:
                fragment.dismissEvents.onNext(DismissEvent.INSTANCE);
                return Unit.INSTANCE;
            case 6:
                fragment.submitEvents.onNext(ShowSubmitEvent.INSTANCE);
                return Unit.INSTANCE;
            case 7:
                fragment.allQuestionsClicks.onNext(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 8:
                fragment.communityStatsClicks.onNext(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 9:
                fragment.pauseClicks.onNext(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 10:
                fragment.quitClicks.onNext(Unit.INSTANCE);
                return Unit.INSTANCE;
            default:
                fragment.explanationClicks.onNext(Unit.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
