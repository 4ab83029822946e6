package app.chooseplan

/** The three counts AccessibleTextFormatter.formatAccessibleText reads out. */
interface QuestionCounts {
    val perfectCount: Int
    val incorrectCount: Int
    val remainingCount: Int
}
