package scoring

import android.content.res.Resources
import quizlauncher.QuizLauncher

/** What the level-up scoring screen reads its titles and descriptions from, and starts the next quiz with (injected). */
class ScoringModel(val resources: Resources, val quizLauncher: QuizLauncher)
