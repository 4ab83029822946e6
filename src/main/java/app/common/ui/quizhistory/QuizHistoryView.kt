/*
 * The passive quiz history screen, rendered by the presenter and read for its events.
 */
package app.common.ui.quizhistory

import io.reactivex.rxjava3.core.Observable

interface QuizHistoryView {
    var presenter: QuizHistoryPresenter

    fun events(): Observable<QuizHistoryEvent>

    fun render(viewState: QuizHistoryViewState)
}
