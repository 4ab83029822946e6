package app.levelup

/**
 * examName stays null until exam metadata has been applied.
 */
data class PostQuizAnimationViewState(
    val screenType: PostQuizScreenType,
    val title: String?,
    val subtitle: String?,
    val hapticsPath: String?,
    val examName: String?
) : LevelUpSubjectHolder {
    /** The all-complete share card names the exam. */
    override val subjectName: String? get() = examName
}
