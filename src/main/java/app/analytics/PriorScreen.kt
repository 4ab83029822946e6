package app.analytics

/**
 * Where the choose-plan screen was opened from (ChoosePlanParams). The order matters: the Upgrade
 * Viewed event maps each to the UpgradeScreen at the same position.
 */
enum class PriorScreen {
    STUDY_TAB,
    STATS_TAB,
    STUDY_PLAN,
    COMPLETED_FREE_MODAL,
    MISSED_QUIZ,
    WEAKEST_QUIZ,
    CUSTOM_QUIZ,
    MOCK_EXAM,
    LEVEL_UP_QUIZ,
    QUESTION_REVIEW,
    NOTIFICATION,
    ONBOARDING
}
