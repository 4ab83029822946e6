/*
 * Maps each emitted list of quizzes to a view state and renders it, while forwarding the view's
 * events to the two callbacks. Nothing happens until subscribe is called; disposing its result
 * stops both streams.
 */
package app.common.ui.quizhistory

import android.content.res.Resources
import com.cyriro.android.R
import com.cyriro.android.api.common.Quiz
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.time.format.DateTimeFormatter

/**
 * Shows the quizzes, newest first, in one section per month. A tapped quiz goes to onQuizTapped,
 * the up button to onNavigateUp.
 */
class QuizHistoryPresenter(
    private val view: QuizHistoryView,
    private val resources: Resources,
    private val quizzes: Observable<List<Quiz>>,
    private val onQuizTapped: (Quiz) -> Unit,
    private val onNavigateUp: () -> Unit,
) {
    /**
     * The month text is both the grouping key and the section header; the year in it keeps the
     * same month of different years apart.
     */
    private val monthFormatter = DateTimeFormatter.ofPattern("MMMM yyyy")
    private val dateFormatter = DateTimeFormatter.ofPattern("MMMM d")

    /**
     * toViewState runs on whatever thread quizzes emits on; only render is moved to the main
     * thread.
     */
    fun subscribe(): Disposable = CompositeDisposable(
        quizzes.map(::toViewState).observeOn(AndroidSchedulers.mainThread()).subscribe(view::render),
        view.events().subscribe { event ->
            when (event) {
                is QuizHistoryEvent.QuizTapped -> onQuizTapped(event.quiz)
                QuizHistoryEvent.NavigateUpTapped -> onNavigateUp()
            }
        },
    )

    fun toViewState(quizzes: List<Quiz>): QuizHistoryViewState {
        // Sorting before groupBy keeps months newest first, since groupBy keeps keys in the order
        // they first appear.
        val sorted = quizzes.sortedByDescending { it.createdAt }
        val sections = sorted.groupBy { monthFormatter.format(it.createdAt) }.map { (month, monthQuizzes) ->
            QuizHistoryItem.SectionHeader(month) to monthQuizzes.map { quiz ->
                val score = if (quiz.answers.isEmpty()) 0 else 100 * quiz.correctCount / quiz.answers.size
                // score is a whole percent rounded down: 7 correct of 9 answers gives 700 / 9 =
                // 77; a quiz with no answers scores 0 instead of dividing by zero.
                QuizHistoryItem.Entry(
                    quiz,
                    resources.getString(R.string.quiz_history_entry_title, dateFormatter.format(quiz.createdAt), score),
                    resources.getString(R.string.quiz_history_entry_subtitle, quiz.correctCount, quiz.answers.size),
                )
            }
        }
        // getQuantityString picks the plural form for the count; an empty list gives a header with
        // zero and no sections.
        return QuizHistoryViewState(
            QuizHistoryItem.Header(resources.getQuantityString(R.plurals.quiz_history_count, sorted.size, sorted.size)),
            sections,
        )
    }
}
