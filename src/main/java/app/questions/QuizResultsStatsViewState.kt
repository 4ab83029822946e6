/*
 * Carries what the results stats section shows: optional score and level-up gauges, the score,
 * correct-answer, time and community texts, each with an Int visibility field, a stat bubble color
 * resource, and an optional description title with its quiz feedback.
 */
package app.questions

import androidx.annotation.ColorRes
import com.cyriro.android.api.QuizFeedback
import com.cyriro.android.util.AccessibleText

data class QuizResultsStatsViewState(
  val gauge: ScoreChartViewState?,
  val levelUpGauge: LevelUpViewState?,
  val scoreText: String,
  val answeredCorrectlyText: AccessibleText,
  val answeredCorrectlyVisibility: Int,
  val timeLabelText: String,
  val timeText: AccessibleText,
  val quizTimeVisibility: Int,
  @ColorRes val statBubbleColorRes: Int,
  val communityScoreVisibility: Int,
  val communityScoreText: AccessibleText,
  val averageTimePerQuestionText: AccessibleText,
  val quizResultsDescriptionTitle: String?,
  val quizResultsDescriptionState: QuizFeedback
)
