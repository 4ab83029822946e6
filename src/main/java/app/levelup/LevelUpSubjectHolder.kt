package app.levelup

/** What the level-up share card names: the post-quiz animation's view state (the exam's name). */
interface LevelUpSubjectHolder {
    val subjectName: String?
}
