package levelup

import android.content.res.Resources
import app.datastore.AppPreferences
import app.levelup.LevelUpStateMapper
import quizlauncher.QuizLauncher

/** What LevelUpViewModel reads besides its state: resources, the quiz launcher and preferences. */
class LevelUpDependencies(
    val resources: Resources,
    val quizLauncher: QuizLauncher,
    val appPreferences: AppPreferences,
    val stateMapper: LevelUpStateMapper,
)
