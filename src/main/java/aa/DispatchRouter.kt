package aa

import androidx.fragment.app.FragmentManager

/** The launch presenter's router over the activity's fragment manager. */
class DispatchRouter(
    fragmentManager: FragmentManager,
)
