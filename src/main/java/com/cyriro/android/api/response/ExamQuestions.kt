/*
 * Holds every exam question from "result" and splits them into maps keyed by serial: unlocked,
 * flagged among the unlocked, and locked.
 */
package com.cyriro.android.api.response

import com.cyriro.android.api.common.Question
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExamQuestions(@Json(name = "result") val allQuestions: List<Question>) {

  /**
   * Built once at construction; questions sharing a serial collapse to the last in list order.
   */
  val unlockedQuestionsById = allQuestions.filter { !it.isLocked }.associateBy { it.serial }

  val flaggedQuestionsById = unlockedQuestionsById.filterValues { it.isFlagged }

  val lockedQuestionsById = allQuestions.filter { it.isLocked }.associateBy { it.serial }

}
