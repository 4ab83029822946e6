package levelup

import androidx.fragment.app.Fragment
import app.analytics.tracking.AnalyticsTracker
import app.chooseplansheet.ChoosePlanSheetUtil

/**
 * What the fragment component gives a LevelUpSelectSubjectsFragment when BaseHiltFragment
 * injects it: the fragment it was built for and the presenter's and fragment's dependencies.
 */
interface SelectSubjectsInjector {
    val fragment: Fragment
    val choosePlanSheetUtil: ChoosePlanSheetUtil
    val analyticsTracker: AnalyticsTracker
}
