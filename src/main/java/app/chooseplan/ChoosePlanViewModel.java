package app.chooseplan;

import io.reactivex.rxjava3.subjects.PublishSubject;

import reactive.Single;

import singles.ErrorSwallowingSingle;

import streams.StateStream;

/**
 * Exposes the choose-plan streams and singles. render takes one complete ChoosePlanViewState.
 */
public interface ChoosePlanViewModel {
    StateStream getViewStates();

    PublishSubject getActionEvents();

    ErrorSwallowingSingle getNavigationEvents();

    Single getComparisonRows();

    Single getPlanRows();

    Single getLoadingState();

    Single getTryFreeState();

    void render(ChoosePlanViewState viewState);
}
