package levelup

import com.cyriro.android.api.common.LevelUpProgress
import com.cyriro.android.api.common.SubjectWithLevels
import levelprogress.CompletionState
import levelprogress.CompletionState.Done

/**
 * hasActiveStates is computed once at construction and is false when completionStates is empty.
 */
data class LevelUpSubjectInfo(
  val subjectWithLevels: SubjectWithLevels,
  val progress: LevelUpProgress,
  val completionStates: List<CompletionState>
) {
  /** Whether this subject has states that should convey a disabled state. */
  val hasActiveStates: Boolean = completionStates.isNotEmpty() && completionStates.all { it is Done }
}
