package app.questions

import androidx.annotation.StringRes

/**
 * Everything the results screen shows. The four lists hold an empty row when their tab has no
 * question; the counts are those of the questions alone. domainScores, set for mock exams only,
 * gives each subject's share of correct answers.
 */
data class QuizResultsViewState(
    val header: QuizResultsHeaderViewState,
    val overview: QuizResultsStatsViewState,
    val shareIconVisibility: Int,
    val retakeVisibility: Int,
    @StringRes val retakeButtonText: Int,
    val allQuestions: List<ListRow>,
    val flaggedQuestions: List<ListRow>,
    val incorrectQuestions: List<ListRow>,
    val correctQuestions: List<ListRow>,
    val allCount: Int,
    val flaggedCount: Int,
    val incorrectCount: Int,
    val correctCount: Int,
    val domainScores: Map<String, Float>?,
    val showPerfectScore: Boolean,
    val referralCardVisibility: Int,
    @StringRes val referralTitle: Int,
    @StringRes val referralText: Int,
    val recallRetakeVisibility: Int,
)
