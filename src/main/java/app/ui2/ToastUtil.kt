package app.ui2

import androidx.appcompat.app.AppCompatActivity

/** Short messages over the activity. */
class ToastUtil(
    activity: AppCompatActivity,
)
