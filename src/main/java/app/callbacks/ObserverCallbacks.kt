package app.callbacks

import app.chooseplan.ChoosePlanEvent
import app.chooseplan.ChoosePlanPresenter
import app.chooseplan.model.CloseRequested
import app.chooseplan.model.NoAction
import app.chooseplan.model.PlanAction
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Merged observers; [kind] picks the body (written with the choose-plan kinds): 11 takes a dialog's
 * result on the choose-plan presenter [target] and ends the step the dialog told of; 12 turns the
 * choose-plan view's navigation events into the screen's inputs (a back press or close asks to close;
 * a plan action or a table toggle passes as it is).
 */
class ObserverCallbacks(val kind: Int, val target: Any) : Consumer<Int>, Function<Any, Any> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(buttonId: Int) {
        ((target as ChoosePlanPresenter).view.getNavigationEvents() as PublishSubject<Any>).onNext(NoAction)
    }

    override fun apply(event: Any): Any = event as? PlanAction ?: event as? ChoosePlanEvent ?: CloseRequested
}
