package app.ui2

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager

/** The progress dialog over the activity. */
class ProgressDialogHelper(
    activity: AppCompatActivity,
    fragmentManager: FragmentManager,
)
