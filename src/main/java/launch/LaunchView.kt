package launch

import androidx.navigation.NavController

/** The launch screen as its presenter sees it: the activity and its navigation. */
interface LaunchView {
    val navController: NavController

    fun navigateToStart()
}
