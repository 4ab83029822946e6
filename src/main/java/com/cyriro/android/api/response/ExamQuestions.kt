package com.cyriro.android.api.response

import com.cyriro.android.api.common.Question
import kb.Json
import kb.JsonClass

@JsonClass(generateAdapter = true)
data class ExamQuestions(@Json(name = "result") val allQuestions: List<Question>) {

  /**
   * Duplicate ids keep the last question. These maps sit outside the constructor, so equals
   * ignores them.
   */
  val unlockedQuestionsById = allQuestions.filter { !it.isLocked }.associateBy { it.id }

  val flaggedQuestionsById = unlockedQuestionsById.filterValues { it.isFlagged }

  val lockedQuestionsById = allQuestions.filter { it.isLocked }.associateBy { it.id }

}
