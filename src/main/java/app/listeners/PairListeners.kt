package app.listeners

import app.chooseplan.ChoosePlanPresenter
import app.chooseplan.model.CloseRequested
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Merged listeners; [kind] picks the body (written with the choose-plan kind 5): a tap on "try for
 * free" goes on without buying, which closes the screen (the flag tells the onboarding variant, whose
 * screen is left out of the build).
 */
class PairListeners(val kind: Int, val first: Any, val second: Any) : Consumer<Boolean> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(isOnboarding: Boolean) {
        val presenter = second as ChoosePlanPresenter
        (presenter.view.getNavigationEvents() as PublishSubject<Any>).onNext(CloseRequested)
    }
}
