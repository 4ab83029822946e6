package model

/**
 * The kind of quiz. The code branches on positions as well as names, so the order is fixed:
 * 0 QOTD (one question, checked at once), 5 TIMED (Quiz.timeLimitBucket gives it the 1-minute
 * timer warning, the only other mode with a timer being MOCK_EXAM), 7 MOCK_EXAM, 8 LEVEL_UP and
 * 9 RECALL_CHALLENGE (post-quiz animation), 10 ASSIGNMENT (retake closes the results). The other
 * positions are not read.
 */
enum class QuizMode {
    QOTD,
    QUICK10,
    WEAKEST_SUBJECT,
    UNKNOWN,
    MISSED_QUESTIONS,
    TIMED,
    CUSTOM,
    MOCK_EXAM,
    LEVEL_UP,
    RECALL_CHALLENGE,
    ASSIGNMENT
}
