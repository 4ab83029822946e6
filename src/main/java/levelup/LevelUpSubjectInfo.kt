package levelup

import com.cyriro.android.api.common.LevelUpProgress
import com.cyriro.android.api.common.SubjectWithLevels
import levelprogress.CompletionState
import levelprogress.CompletionState.Done

/**
 * isMastered is computed once at construction and is false when completionStates is empty.
 */
data class LevelUpSubjectInfo(
  val subjectWithLevels: SubjectWithLevels,
  val progress: LevelUpProgress,
  val completionStates: List<CompletionState>
) {
  /** Whether every level of this subject is done; its row shows it mastered and disabled. */
  val isMastered: Boolean = completionStates.isNotEmpty() && completionStates.all { it is Done }
}
