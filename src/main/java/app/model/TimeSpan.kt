package app.model

import app.chooseplan.QuestionCounts

/**
 * A duration split into whole hours, minutes and seconds, as the results show it.
 * AccessibleTextFormatter reads it as its three counts.
 */
data class TimeSpan(val hours: Int, val minutes: Int, val seconds: Int) : QuestionCounts {
    override val perfectCount: Int
        get() = hours
    override val incorrectCount: Int
        get() = minutes
    override val remainingCount: Int
        get() = seconds
}
