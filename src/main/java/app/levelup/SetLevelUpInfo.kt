/*
 * A post-quiz input bundling subject infos, optional level-up progress and the screen type; it can
 * only be constructed inside its module.
 */
package app.levelup

import com.cyriro.android.api.common.LevelUpProgress
import levelup.LevelUpSubjectInfo

data class SetLevelUpInfo internal constructor(
    val infos: ArrayList<LevelUpSubjectInfo>,
    val levelUpProgress: LevelUpProgress?,
    val screenType: PostQuizScreenType,
) : PostQuizInput()
