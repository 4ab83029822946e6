package app.dashboard

import app.deeplink.DeepLinkSource
import app.state.PresenterState
import com.cyriro.android.dashboard.DashboardFragment

/**
 * Holds the fragment and deep-link source it was built with; neither is reassignable.
 */
class DashboardPresenter(val view: DashboardFragment, val deepLinkSource: DeepLinkSource) {
    /**
     * Null until assigned from outside; nothing in this class sets it.
     */
    var presenter: PresenterState? = null
}
