package app.exam

/**
 * The page the exam switcher shows: the exams, or the versions of the picked exam.
 */
enum class ToolbarState {
    SWITCH_EXAM,
    SWITCH_VERSION
}
