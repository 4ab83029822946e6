package examdate

/** The host of the exam date screens (LaunchActivity). */
interface ExamDateHost {
    /** Leaves the exam-date screen. */
    fun closeExamDate()
}
