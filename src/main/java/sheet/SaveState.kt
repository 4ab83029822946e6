package sheet

/**
 * Where the sheet's apply stands: Initial until the selection changes, Unchanged when it matches
 * the one the sheet opened with, Pending while an edit of the exam's subjects is saved, and Editing
 * once that edit is saved.
 */
enum class SaveState {
    Initial,
    Unchanged,
    Pending,
    Editing,
}
