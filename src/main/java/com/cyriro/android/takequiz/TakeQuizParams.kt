/*
 * Bundles the inputs for taking a quiz so they can travel as one Parcelable: the quiz, whether it
 * opens in review mode with an optional title, and up to four optional question-fetch requests.
 */
package com.cyriro.android.takequiz

import android.os.Parcelable
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.api.request.FetchLevelUpQuizQuestionsRequest
import com.cyriro.android.api.request.FetchMockExamQuestionsRequest
import com.cyriro.android.api.request.FetchQuizQuestionsRequest
import com.cyriro.android.api.request.FetchRecallChallengeQuizQuestionsRequest
import kotlinx.parcelize.Parcelize

/**
 * Every field but quiz has a default, so a caller passes only the request it needs and the rest
 * stay null.
 */
@Parcelize
data class TakeQuizParams(
  val quiz: Quiz,
  val reviewMode: Boolean = false,
  val reviewModeTitle: String? = null,
  val fetchQuizQuestionsRequest: FetchQuizQuestionsRequest? = null,
  val fetchMockExamQuestionsRequest: FetchMockExamQuestionsRequest? = null,
  val fetchLevelUpQuizQuestionsRequest: FetchLevelUpQuizQuestionsRequest? = null,
  val fetchRecallChallengeQuizQuestionsRequest: FetchRecallChallengeQuizQuestionsRequest? = null,
) : Parcelable
