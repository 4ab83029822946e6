package app.analytics.tracking

/** The "upgradePriorScreen" value of the Upgrade Viewed event: where the upgrade screen was opened from. */
enum class UpgradeScreen(val value: String) {
    STUDY_TAB("studyTab"),
    STATS_TAB("statsTab"),
    STUDY_PLAN("studyPlan"),
    COMPLETED_FREE_MODAL("completedFreeModal"),
    MISSED_QUIZ("missedQuiz"),
    WEAKEST_QUIZ("weakestQuiz"),
    CUSTOM_QUIZ("customQuiz"),
    MOCK_EXAM("mockExam"),
    LEVEL_UP_QUIZ("levelUpQuiz"),
    QUESTION_REVIEW("questionReview"),
    NOTIFICATION("notification"),
    ONBOARDING("onboarding")
}
