package app.chooseplan;

import events.EventSubject;

import reactive.Single;

import singles.ErrorSwallowingSingle;

import streams.StateStream;

/**
 * Exposes the choose-plan streams and singles. render takes one complete ChoosePlanViewState.
 */
public interface ChoosePlanViewModel {
    StateStream getViewStates();

    EventSubject getActionEvents();

    ErrorSwallowingSingle getNavigationEvents();

    Single getComparisonRows();

    Single getPlanRows();

    Single getLoadingState();

    Single getTryFreeState();

    void render(ChoosePlanViewState viewState);
}
