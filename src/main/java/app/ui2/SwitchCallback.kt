package app.ui2

/**
 * Follow-ups of the exam update dialogs, picked by variant: 0 shows the exam-content error
 * dialog, 1 opens the exam switcher, 4 opens it on the version page only.
 */
class SwitchCallback(
    val examUpdateChecker: ExamUpdateChecker,
    val variant: Int
) : () -> Unit {

    override fun invoke() {
        when (variant) {
            0 -> examUpdateChecker.updateCheckDialogUtil.showExamContentError()
            1 -> examUpdateChecker.switchExamSheetUtil.show(false)
            else -> examUpdateChecker.switchExamSheetUtil.show(true)
        }
    }
}
