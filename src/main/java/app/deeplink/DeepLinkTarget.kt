package app.deeplink

/**
 * What a deep link opens (the dashboard's DashboardItem). [route] is the link's host, as in
 * "cyriro://study".
 */
enum class DeepLinkTarget(val route: String) {
    STUDY("study"),
    QOTD("qotd"),
    SHARED_QOTD("sharedQotd"),
    QUICK10("quick10"),
    TIMED_QUIZ("timedQuiz"),
    MISSED_QUESTIONS("missedQuestions"),
    WEAKEST_QUIZ("weakestQuiz"),
    CUSTOM_QUIZ("customQuiz"),
    MOCK_EXAM("mockExam"),
    UPGRADE("upgrade"),
    SETTINGS("settings"),
    DATE("date"),
    HELP("help"),
    QOTD_NOTIFY("qotdNotify"),
    SELECT_EXAM("selectExam"),
    ASSIGNMENT("assignment");

    companion object {
        /** The target of a link's route; any other route, or none, opens the study tab. */
        fun fromRoute(route: String?): DeepLinkTarget = entries.firstOrNull { it.route == route } ?: STUDY
    }
}
