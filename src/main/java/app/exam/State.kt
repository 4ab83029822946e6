/*
 * An immutable snapshot of the exam switcher: the date, the mode, the bundle and the current exam,
 * the sub-states of both lists, the shown page and the content loading progress. The reducers
 * replace it whole rather than changing it.
 */
package app.exam

import app.examlist.SelectExamState
import com.cyriro.android.api.common.AppBundle
import com.cyriro.android.api.common.ExamMetadata
import java.time.LocalDate
import app.zaldenix.State as SelectExamVersionState

data class State(
    val today: LocalDate,
    val switchVersionOnly: Boolean,
    // null until the bundle is loaded
    val bundle: AppBundle?,
    val currentExamMetadata: ExamMetadata?,

    val selectExamState: SelectExamState,
    val selectVersionState: SelectExamVersionState,

    val currentPage: ToolbarState,

    val loadExamContentState: LoadExamContentState
)
