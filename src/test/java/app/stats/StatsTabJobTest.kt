package app.stats

import app.dashboard.DashboardPagerAdapter
import com.cyriro.android.R
import com.cyriro.android.dashboard.DashboardFragment
import com.cyriro.android.launch.LaunchFixture
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The stats tab in the running app: without premium the upgrade row leads, and it opens the plans. */
@RunWith(RobolectricTestRunner::class)
class StatsTabJobTest {
    @Test
    fun withoutPremiumTheUpgradeRowLeadsAndOpensTheChoosePlanSheet() {
        LaunchFixture.storeSession()
        val activity = LaunchFixture.launch().get()
        val dashboard = activity.supportFragmentManager.findFragmentById(R.id.fragment)!!.childFragmentManager.primaryNavigationFragment as DashboardFragment
        dashboard.binding.viewPager.currentItem = DashboardPagerAdapter.QUIZ
        fun tab() = dashboard.childFragmentManager.fragments.filterIsInstance<StatsTabFragment>().singleOrNull()
        LaunchFixture.idle { tab()?.adapter?.currentList?.isNotEmpty() == true }
        val stats = tab()!!
        assertTrue(stats.adapter.currentList.first() is UpgradeButtonRow)

        // The upgrade row's tap.
        stats.adapter.dismissals.onNext(Unit)
        LaunchFixture.idle { activity.supportFragmentManager.findFragmentByTag("ChoosePlanFragment") != null }
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("ChoosePlanFragment"))
    }
}
