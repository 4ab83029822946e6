package app.handlers

import app.keyword.KeywordDefinitionRating
import com.cyriro.android.api.common.LevelUpProgress
import com.cyriro.android.api.common.Question

/** An action the quiz reducer (QuizReducer kind 0) folds into the state. */
abstract class SessionStorage : TakeQuizIntent

/** Whether the user has premium access (explanations of premium questions). */
data class ExplanationAction(val isPremium: Boolean) : SessionStorage()

/** Today's question of the day, if any. */
data class SortAction(val question: Question?) : SessionStorage()

/** Shows the keyword definition sheet for [definitionData], or hides it when null. */
data class KeywordOpened(val definitionData: KeywordDefinitionData?) : SessionStorage()

/** The level-up progress the quiz counts towards. */
data class ScoreAction(val progress: LevelUpProgress?) : SessionStorage()

/** The keyword definition votes, by definition. */
data class StateUpdate(val ratings: Map<String, KeywordDefinitionRating>) : SessionStorage()
