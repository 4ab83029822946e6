/*
 * Holds the level-up quiz screen's state in read-only properties, from quiz list and page position
 * to subject selection and reset outcome. The nullable subject ids and reset date stand for no
 * selection, no last studied subject, or no recorded reset.
 */
package levelup

import com.cyriro.android.api.common.Quiz
import java.time.LocalDateTime

internal data class QuizState(
    val fromQuizResults: Boolean,
    val hasPremiumAccess: Boolean,
    val levelUpQuizzes: List<Quiz>,
    val currentPageIndex: Int,
    val tapEvent: ToolbarState,
    val levelUpSubjectInfos: List<LevelUpSubjectInfo>,
    val selectedSubjectId: String?,
    val resetProgressDidError: Boolean,
    val lastStudiedSubjectId: String?,
    val lastLevelUpResetDate: LocalDateTime?
) {

    /**
     * Prints under the label State instead of the class name and includes every property, so the
     * full quiz list appears in logs.
     */
    override fun toString(): String =
        "State(fromQuizResults=$fromQuizResults, hasPremiumAccess=$hasPremiumAccess, levelUpQuizzes=$levelUpQuizzes" +
            ", currentPageIndex=$currentPageIndex, tapEvent=$tapEvent, levelUpSubjectInfos=$levelUpSubjectInfos" +
            ", selectedSubjectId=$selectedSubjectId, resetProgressDidError=$resetProgressDidError" +
            ", lastStudiedSubjectId=$lastStudiedSubjectId, lastLevelUpResetDate=$lastLevelUpResetDate)"
}
