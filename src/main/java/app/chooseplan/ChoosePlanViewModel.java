/*
 * Contract between the choose-plan screen and its view model. Several Rx streams flow out: view
 * states, navigation, rows, loading, effects and try-free state. User actions come in through a
 * PublishSubject, and render pushes a complete view state.
 */
package app.chooseplan;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

public interface ChoosePlanViewModel {
    Observable getViewStates();

    PublishSubject getActionEvents();

    Observable getNavigationEvents();

    Observable getComparisonRows();

    Observable getPlanRows();

    Observable getLoadingState();

    Observable getEffects();

    Observable getTryFreeState();

    void render(ChoosePlanViewState viewState);
}
