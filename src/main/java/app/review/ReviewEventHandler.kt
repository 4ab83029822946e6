package app.review

import io.reactivex.rxjava3.functions.Consumer

/** Carries out a review tab tap: opens the questions, shows the filter sheet or hides the keyboard. */
class ReviewEventHandler(private val presenter: ReviewPresenter) : Consumer<ReviewNavigationEvent> {
    override fun accept(event: ReviewNavigationEvent) {
        when (event) {
            is OpenQuestions -> presenter.navigator.startQuiz(event.params)
            is ShowFilterSheet -> presenter.filterBottomSheetUtil.showSheet(event.params)
            HideKeyboard -> presenter.view.hideKeyboard()
        }
    }
}
