/*
 * Turns actions into new states and builds the level-up action. The when in reduceState has no
 * else branch, so it must cover every QuizAction subtype, and each branch copies the state with
 * one field changed.
 */
package app.questions

import com.cyriro.android.api.common.SubjectWithLevels
import com.cyriro.android.api.common.UserExamMetadata
import levelup.SubjectWithLevelsComparator

// Applies an action to the current state, changing only the field the action targets
fun reduceState(action: QuizAction, state: QuizState): QuizState = when (action) {
    is SetGlobalQuestionMetrics -> state.copy(globalQuestionMetrics = action.metrics)
    is HideCommunityCard -> state.copy(communityCardIsVisible = false)
    is SetQuestionsAndAnswers -> state.copy(questionsAndAnswers = action.questionsAndAnswers)
    is SetTapEvent -> state.copy(tapEvent = action.event)
    is SetPremiumAccess -> state.copy(hasPremiumAccess = action.hasPremiumAccess)
    is HideReferralCard -> state.copy(showReferralCard = false)
    is SetQuizFeedback -> state.copy(feedback = action.feedback)
    is SetLevelUpSubjectInfos -> state.copy(levelUpSubjectInfos = action.levelUpSubjectInfos)
}

/**
 * Sorts subjects with SubjectWithLevelsComparator before building each subject's level items, so
 * the infos follow that order; an empty list yields empty infos.
 */
fun toSetLevelUpSubjectInfos(
    userExamMetadata: UserExamMetadata,
    subjectsWithLevels: List<SubjectWithLevels>
): QuizAction {
    return SetLevelUpSubjectInfos(
        subjectsWithLevels
            .sortedWith(SubjectWithLevelsComparator())
            .map { it.buildLevelItems(userExamMetadata) }
    )
}
