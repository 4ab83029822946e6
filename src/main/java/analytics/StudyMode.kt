package analytics

/** The "studyMode" property of analytics events: a quiz being taken or one being reviewed. */
enum class StudyMode(val value: String) {
    ACTIVE_QUIZ("activeQuiz"),
    REVIEW("review")
}
