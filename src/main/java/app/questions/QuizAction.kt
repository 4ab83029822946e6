/*
 * Defines the changes that reduceState applies to QuizState: setting the answered questions,
 * premium access or level-up subject infos, and hiding the community or referral card.
 */
package app.questions

import app.quiz.AnswerResult
import levelup.LevelUpSubjectInfo

/** A change to QuizState; reduceState applies it. */
sealed class QuizAction

data class SetQuestionsAndAnswers(val questionsAndAnswers: List<AnswerResult>) : QuizAction()

object HideCommunityCard : QuizAction()

data class SetPremiumAccess(val hasPremiumAccess: Boolean) : QuizAction()

class HideReferralCard : QuizAction()

data class SetLevelUpSubjectInfos(val levelUpSubjectInfos: List<LevelUpSubjectInfo>) : QuizAction()
