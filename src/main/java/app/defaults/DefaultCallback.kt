package app.defaults

/**
 * A callback for when the caller has nothing to do; kind 9 is the default success callback of
 * ExamUpdateChecker.reloadExamContent.
 */
class DefaultCallback(val kind: Int) : () -> Unit {
    override fun invoke() = Unit
}
