package app.ui2

import androidx.fragment.app.FragmentManager

/** The sheet helper of the results and profile screens (FragmentFactory's QuizResultsRepository), over the activity's fragment manager. */
class ExamSelectionDialog(
    fragmentManager: FragmentManager,
)
