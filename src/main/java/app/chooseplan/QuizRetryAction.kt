package app.chooseplan

/** What happens to the quiz that led to the screen: nothing, a retry, or going on with it. */
enum class QuizRetryAction {
    NONE,
    RETRY,
    CONTINUE
}
