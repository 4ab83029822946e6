package app.zaldenix

import androidx.lifecycle.SavedStateHandle
import app.datastore.Datastore
import app.datastore.SelectedExamData
import app.ui.base.BaseViewModel
import app.ui2.CurrentDateTimeWrapper
import app.ui2.ExamSelectionExam
import app.ui2.ExamSelectionSubject

class SelectExamVersionViewModel(
    savedStateHandle: SavedStateHandle,
    private val selectedExamData: SelectedExamData,
    private val formatter: ExamRowBuilder,
    private val datastore: Datastore,
    private val currentDateTimeWrapper: CurrentDateTimeWrapper,
) : BaseViewModel<State, ExamSelectionAction, ExamRows>() {

    init {
        val examName = savedStateHandle.get<String>("examName")
        val examGuid = savedStateHandle.get<String>("examGuid")
        // Both arguments must be in saved state. A missing one throws IllegalArgumentException
        // while the view model is being built.
        require(examName != null && examGuid != null) { "SelectExamVersionFragment requires an examGuid argument." }

        setInput(
            State(
                examName = examName,
                examGuid = examGuid,
            ),
        )
    }

    override fun mapInput(input: State): ExamSelectionAction {
        // Only Retry, Failed and ExamVersionSelected produce actions. Any other selection state,
        // or another path type, maps to NoOp.
        return when (val state = input.examVersionSelectionState) {
            Retry -> QuizRetryAction
            Failed -> ErrorEvent
            is ExamVersionSelected -> when (state.examSelectionPath) {
                is ExamSelectionExam -> NavigateToExam
                ExamSelectionSubject -> NavigateToSubjects
                else -> NoOp
            }
            else -> NoOp
        }
    }

    override fun processItem(input: State): ExamRows {
        // Rows are rebuilt from the whole state on every input.
        return formatter.buildRows(input)
    }

}
