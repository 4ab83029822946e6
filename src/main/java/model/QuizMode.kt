package model

/**
 * The kind of quiz. The code branches on positions as well as names, so the order is fixed:
 * 0 QOTD (one question, checked at once), 5 (Quiz.timeLimitBucket 1), 7 MOCK_EXAM,
 * 8 LEVEL_UP and 9 RECALL_CHALLENGE (post-quiz animation), 10 ASSIGNMENT (retake closes the
 * results). Positions 1 to 6 follow the dashboard's quiz items (QUICK10, TIMED_QUIZ,
 * MISSED_QUESTIONS, WEAKEST_QUIZ, CUSTOM_QUIZ) and the upgrade screens, whose positions 4 to 8
 * (missed, weakest, custom, mock exam, level up) line up with these.
 */
enum class QuizMode {
    QOTD,
    QUICK10,
    TIMED,
    UNKNOWN,
    MISSED_QUESTIONS,
    WEAKEST_SUBJECT,
    CUSTOM,
    MOCK_EXAM,
    LEVEL_UP,
    RECALL_CHALLENGE,
    ASSIGNMENT
}
