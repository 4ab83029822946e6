package sheet

import com.cyriro.android.api.common.Subject
import java.util.LinkedHashMap

/**
 * The filter sheet's state: the subjects chosen when it opened and now, the question count of each
 * subject, the exam's subjects, and whether the exam's own subjects are being edited.
 */
data class FilterInput(
    val initialSelected: Set<Subject>,
    val subjectCounts: LinkedHashMap<Subject, Int>,
    val isEditing: Boolean,
    val selected: Set<Subject>,
    val subjects: List<Subject>,
    val filter: FilterMode,
    val status: SaveState,
)
