/*
 * Holds post-quiz screen state: the quiz, its subject level-up infos, optional progress, the
 * screen type and optional exam metadata, with updated states produced through copy.
 */
package app.levelup

import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.LevelUpProgress
import com.cyriro.android.api.common.Quiz
import levelup.LevelUpSubjectInfo

data class State(
    val quiz: Quiz,
    val levelUpSubjectInfos: List<LevelUpSubjectInfo>,
    val levelUpProgress: LevelUpProgress?,
    val screenType: PostQuizScreenType,
    val examMetadata: ExamMetadata?,
)
