package app.common.ui.reviewquizquestions

import com.cyriro.android.api.common.Quiz
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Shows a quiz's questions under the four tabs: all, correct, incorrect and flagged (the serials in
 * flaggedSerials). questionText gives a question's subject and text by serial. A tapped question
 * goes to onQuestionTapped, the up button to onNavigateUp.
 */
class ReviewQuizQuestionsPresenter(
    private val view: ReviewQuizQuestionsView,
    private val quiz: Quiz,
    private val flaggedSerials: Set<String>,
    private val questionText: (String) -> Pair<String, String>,
    private val onQuestionTapped: (ReviewQuizQuestionItem) -> Unit,
    private val onNavigateUp: () -> Unit,
) {
    fun subscribe(): Disposable {
        view.render(toViewState())
        return CompositeDisposable(
            view.questionTaps().subscribe { onQuestionTapped(it.item) },
            view.navigateUpEvents().subscribe { onNavigateUp() },
        )
    }

    fun toViewState(): ReviewQuizQuestionsViewState {
        val items = quiz.answers.map { answer ->
            val (title, text) = questionText(answer.questionSerial)
            ReviewQuizQuestionItem(answer, title, text)
        }
        return ReviewQuizQuestionsViewState(
            ReviewQuizQuestionsViewState.Groups(
                items,
                items.filter { it.answer.isCorrect },
                items.filter { !it.answer.isCorrect },
                items.filter { it.answer.questionSerial in flaggedSerials },
            ),
        )
    }
}
