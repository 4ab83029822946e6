package app.zaldenix

/** The host of the version picker. */
interface SelectExamVersionInteractor {
    /** The chosen version is loaded: opens the exam. */
    fun navigateToExam()

    /** The chosen version is loaded and its subjects are to be picked. */
    fun navigateToSubjects()
}
