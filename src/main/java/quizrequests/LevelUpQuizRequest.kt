package quizrequests

/** A level-up quiz asked for by subject and level; QuizLauncher adds the selected exam. */
data class LevelUpQuizRequest(val level: Int, val subjectId: String)
