/*
 * Reduces the exam switcher's inputs into a new immutable State, and also builds the first State
 * from the current exam, the bundle and the subscriptions. The two-argument apply is the
 * withLatestFrom combiner: each input copies the old State and replaces only the fields that input
 * owns. The three-argument apply is the combineLatest combiner. It takes today, switchVersionOnly,
 * the page and the loading state from the view model's current state. In version-only mode it also
 * writes the first version's composite key back to the view model.
 */
package app.exam

import com.cyriro.android.api.common.AppBundle
import com.cyriro.android.api.common.ExamMetadata
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function3

class ExamStateReducer(private val viewModel: ZaldeNixViewModel) :
    BiFunction<InputHolder, State, State>, Function3<ExamMetadata, AppBundle, List<Any>, State> {

    override fun apply(
        input: InputHolder,
        oldState: State
    ): State {
        return with(oldState) {
            when (input) {
                is SetSelectedExamData -> {
                    // Versions are recomputed for the newly picked exam's guid, relative to the
                    // current exam, and become empty while no bundle is loaded. The picked version
                    // is cleared because it came from the old exam's list.
                    val selectedMetadata = input.examMetadata
                    val newAllVersions = bundle
                        ?.examMetadataFor(
                            today,
                            currentExamMetadata,
                            selectedMetadata.compositeKey.examGuid
                        ) ?: emptyList()

                    State(
                        today,
                        switchVersionOnly,
                        bundle,
                        currentExamMetadata,
                        selectExamState = selectExamState.copy(
                            selectedMetadata = selectedMetadata
                        ),
                        selectVersionState = selectVersionState.copy(
                            selectedExamMetadata = null,
                            exams = newAllVersions
                        ),
                        currentPage,
                        loadExamContentState
                    )
                }
                is SetSelectedExamVersionData -> {
                    // Only the picked version changes; the exam list and its selection stay as
                    // they were.
                    State(
                        today,
                        switchVersionOnly,
                        bundle,
                        currentExamMetadata,
                        selectExamState,
                        selectVersionState.copy(
                            selectedExamMetadata = input.examMetadata
                        ),
                        currentPage,
                        loadExamContentState
                    )
                }
                is SetCurrentPage -> {
                    // Going back to the SWITCH_EXAM page clears the picked version, so a new one
                    // must be picked afterwards; any other page keeps it.
                    State(
                        today,
                        switchVersionOnly,
                        bundle,
                        currentExamMetadata,
                        selectExamState,
                        if (input.page == ToolbarState.SWITCH_EXAM)
                            selectVersionState.copy(selectedExamMetadata = null)
                        else selectVersionState,
                        input.page,
                        loadExamContentState
                    )
                }
                is SetLoadExamContentState -> {
                    State(
                        today,
                        switchVersionOnly,
                        bundle,
                        currentExamMetadata,
                        selectExamState,
                        selectVersionState,
                        currentPage,
                        input.state
                    )
                }
            }
        }
    }

    override fun apply(
        examMetadata: ExamMetadata,
        bundle: AppBundle,
        subscriptions: List<Any>
    ): State {
        // These values come from whatever the view model holds at this moment, not from the
        // combined sources.
        val currentState = viewModel.currentState()
        with(currentState) {
            // A null guid is passed for the exam list and the exam's own guid for its versions;
            // only the exam list is sorted, with ExamMetadataComparator.
            val allExams = bundle.examMetadataFor(today, examMetadata, null)
                .sortedWith(ExamMetadataComparator())

            val allVersions = bundle.examMetadataFor(
                today,
                examMetadata,
                examMetadata.compositeKey.examGuid
            )

            if (switchVersionOnly) {
                // only the version can change, so the first compatible one becomes the current exam
                allVersions.firstOrNull()?.run {
                    // This writes to the view model directly and is not part of the returned
                    // State.
                    viewModel.currentExamCompositeKey = compositeKey
                }
            }

            // In version-only mode the current exam starts out as the picked version; otherwise
            // none is picked. Both sub-states receive the same subscriptions.
            return State(
                today,
                switchVersionOnly,
                bundle,
                examMetadata,
                selectExamState.copy(
                    selectedMetadata = examMetadata,
                    allExams = allExams,
                    subscriptions = subscriptions
                ),
                selectVersionState.copy(
                    currentExamMetadata = examMetadata,
                    selectedExamMetadata = if (switchVersionOnly) examMetadata else null,
                    exams = allVersions,
                    subscriptions = subscriptions
                ),
                currentPage,
                loadExamContentState
            )
        }
    }
}
