/*
 * A view model that reads the exam name and GUID from saved arguments and builds the initial State
 * from stored exam data. It maps each State to an action by its selection state, and to rows
 * through ExamRowBuilder.
 */
package app.zaldenix

import androidx.lifecycle.SavedStateHandle
import app.datastore.Datastore
import app.datastore.SelectedExamData
import app.ui.base.BaseViewModel
import app.ui2.DateTimeKt
import app.ui2.ExamSelectionExam
import app.ui2.ExamSelectionSubject

class SelectExamVersionViewModel(
    savedStateHandle: SavedStateHandle,
    private val selectedExamData: SelectedExamData,
    private val formatter: ExamRowBuilder,
    private val datastore: Datastore,
    private val currentDateTimeWrapper: DateTimeKt,
) : BaseViewModel<State, ExamSelectionAction, ExamRows>() {

    init {
        val examName = savedStateHandle.get<String>("examName")
        val examGuid = savedStateHandle.get<String>("examGuid")
        // A missing name or a missing GUID each throw IllegalArgumentException, even though the
        // message mentions only examGuid.
        require(examName != null && examGuid != null) { "SelectExamVersionFragment requires an examGuid argument." }

        // The versions come from the stored bundle: those open today, or the current one.
        val currentExamMetadata = selectedExamData.examMetadata
        // If the datastore has no app bundle, the screen starts with an empty exam list, and
        // buildRows then produces no rows.
        setInput(
            State(
                examName = examName,
                examGuid = examGuid,
                currentExamMetadata = currentExamMetadata,
                exams = datastore.appBundle
                    ?.examMetadataFor(currentDateTimeWrapper.today(), currentExamMetadata, examGuid)
                    ?: emptyList(),
                subscriptions = datastore.subscriptions,
            ),
        )
    }

    override fun mapInput(input: State): ExamSelectionAction {
        // Retry and Failed map to their own actions. A selected exam path navigates to the exam,
        // the subjects path navigates to subjects, and anything else, including Idle, gives NoOp.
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

    /**
     * Rows are rebuilt in full from the whole State on every input.
     */
    override fun processItem(input: State): ExamRows {
        return formatter.buildRows(input)
    }

}
