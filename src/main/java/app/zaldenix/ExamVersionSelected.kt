/*
 * A selection state holding the chosen exam path, which the view model turns into navigation.
 */
package app.zaldenix

import app.ui2.ExamSelectionBase

data class ExamVersionSelected(val examSelectionPath: ExamSelectionBase) : ExamVersionSelectionState()
