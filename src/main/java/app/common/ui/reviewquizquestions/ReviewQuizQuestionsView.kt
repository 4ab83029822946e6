/*
 * Screen contract: render draws each view state, while questionTaps and navigateUpEvents stream
 * the user's inputs as Observables.
 */
package app.common.ui.reviewquizquestions

import app.common.ui.reviewquizquestions.ReviewQuizQuestionsEvent.QuestionTapped
import io.reactivex.rxjava3.core.Observable

interface ReviewQuizQuestionsView {
    var presenter: ReviewQuizQuestionsPresenter

    fun render(viewState: ReviewQuizQuestionsViewState)

    fun questionTaps(): Observable<QuestionTapped>

    fun navigateUpEvents(): Observable<Unit>
}
