package app.questions

import androidx.annotation.ColorRes

/** The score gauge: the score as a fraction with its colours, and the community average as the dot. */
data class ScoreChartViewState(
    val score: Float,
    val averageScore: Float,
    @ColorRes val scoreColor: Int,
    @ColorRes val scoreBackgroundColor: Int,
    @ColorRes val averageColor: Int,
    @ColorRes val averageHighlightColor: Int,
)
