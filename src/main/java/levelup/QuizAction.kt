package levelup

/** A change to the level-up screen's QuizState, applied by [reduceState]. */
abstract class QuizAction

/** Applies an action to the state, changing only the fields the action carries. */
internal fun reduceState(action: QuizAction, state: QuizState): QuizState = when (action) {
    is SetHasPremiumAccess -> state.copy(hasPremiumAccess = action.hasPremiumAccess)
    is SetResetProgressDidError -> state.copy(resetProgressDidError = action.didError)
    is SetCurrentPageIndex -> state.copy(currentPageIndex = action.index)
    is SetLevelUpSubjectInfos -> state.copy(levelUpSubjectInfos = action.infos.filterIsInstance<LevelUpSubjectInfo>())
    is SetSelectedSubjectId -> state.copy(selectedSubjectId = action.subjectId)
    is SetTapEvent -> state.copy(tapEvent = action.tapEvent)
    is SetLevelUpQuizzes -> state.copy(levelUpQuizzes = action.quizzes, lastLevelUpResetDate = action.lastLevelUpResetDate)
    else -> state
}
