package app.review

import app.datastore.Datastore
import app.datastore.SelectedExamData
import app.qotd.QotdSource
import app.quizfactory.createQuiz
import app.ui.base.BaseViewModel
import com.cyriro.android.api.common.Subject
import com.cyriro.android.review.filtersheet.FilterBottomSheetFragment
import com.cyriro.android.takequiz.TakeQuizParams
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import model.QuizMode
import model.ShowAnswerMode
import model.SubmitMode
import java.util.LinkedHashMap

/**
 * The review tab: every answered question of the selected exam, by tab, searched and filtered by
 * subject. source is the selected exam, repository the datastore, metadata today's question of the
 * day; actions are reduced on scheduler.
 */
class ReviewViewModel(
    private val rowMapper: ReviewFilterMapper,
    val source: SelectedExamData,
    val repository: Datastore,
    val metadata: QotdSource,
    val scheduler: Scheduler,
) : BaseViewModel<ReviewState, ReviewTabScrollPosition, ReviewViewState>() {

    init {
        setInput(ReviewState())
    }

    /** The shown tab's saved scroll place, emitted when the tab changes. */
    val scrollPosition: Observable<Int> = navigationEvents
        .distinctUntilChanged { previous, next -> previous.tab == next.tab }
        .map { it.position }

    override fun mapInput(input: ReviewState) = ReviewTabScrollPosition(input.tab, input.scrollPositions[input.tab] ?: 0)

    override fun processItem(item: ReviewState) = rowMapper.toViewState(item)

    fun reduce(action: ReviewAction, state: ReviewState): ReviewState = when (action) {
        is SetExamData -> state.copy(examMetadata = action.examMetadata, subjects = emptySet(), scrollPositions = emptyMap())
        is SetReviewData -> state.copy(
            questions = action.questions,
            answers = action.answers,
            flaggedSerials = action.flaggedSerials,
            qotd = action.qotd,
            hasPremiumAccess = action.hasPremiumAccess,
        )
        is SetSearchText -> state.copy(searchText = action.searchText)
        is SetSubjectFilter -> state.copy(subjects = action.subjects)
        is SetTab -> state.copy(tab = action.tab)
        is SetScrollPosition -> state.copy(scrollPositions = state.scrollPositions + (action.scrollPosition.tab to action.scrollPosition.position))
        ResetScrollPositions -> state.copy(scrollPositions = emptyMap())
    }

    /** What a tap leads to, read against the current state. */
    fun eventFor(uiEvent: ReviewUiEvent): ReviewNavigationEvent {
        val state = currentState()
        return when (uiEvent) {
            is QuestionTapped -> {
                // The tab's questions open in review mode at the tapped one.
                val selection = uiEvent.selectionAndTab.selection
                val answers = selection.allRows.map { it.answer }
                val quiz = createQuiz(
                    QuizMode.UNKNOWN,
                    rowMapper.clock.currentDateTime(),
                    ShowAnswerMode.AS_I_GO,
                    SubmitMode.AUTOMATIC,
                    questionSerials = answers.map { it.questionSerial },
                    examGuid = state.examMetadata?.compositeKey?.examGuid ?: "",
                ).copy(objectId = "", answers = answers, selectedQuestionIndex = selection.allRows.indexOf(selection.selectedRow))
                OpenQuestions(TakeQuizParams(quiz, true, null))
            }
            FilterTapped -> {
                // Each subject of the exam with the number of answered questions it holds.
                val counts = LinkedHashMap<Subject, Int>()
                for (subject in state.examMetadata?.subjects ?: emptyList()) {
                    counts[subject] = state.answers.count { state.questions[it.questionSerial]?.subject?.objectId == subject.objectId }
                }
                ShowFilterSheet(FilterBottomSheetFragment.Params(state.subjects.toList(), counts, false))
            }
            SearchSubmitted -> HideKeyboard
        }
    }
}
