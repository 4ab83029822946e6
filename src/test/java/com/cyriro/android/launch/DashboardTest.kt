/*
 * Opens the app with a stored session and checks the dashboard's three tab titles. It then sends
 * every deep-link target through the presenter's deep-link source, one after another on the same
 * activity. After each link it returns to the dashboard and records the pager page that is
 * showing. The result is compared with the expected target-to-page map.
 */
package com.cyriro.android.launch

import app.dashboard.DashboardPagerAdapter
import app.deeplink.DeepLinkTarget
import com.cyriro.android.R
import com.cyriro.android.dashboard.DashboardFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DashboardTest {
    @Test
    fun theDashboardShowsItsThreeTabsAndEachLinkOpensTheTabOfItsScreen() {
        // A stored session makes this a signed-in start, so the nav host's primary fragment is the
        // dashboard; without it the cast below fails on the welcome screen.
        LaunchFixture.storeSession()
        val activity = LaunchFixture.launch().get()
        val dashboard = activity.supportFragmentManager.findFragmentById(R.id.fragment)!!.childFragmentManager.primaryNavigationFragment as DashboardFragment
        val tabs = dashboard.binding.tabLayout
        // The titles are read in tab order from 0 to tabCount - 1, so a missing or extra tab also
        // fails.
        assertEquals(listOf("Study", "Quiz", "Battle"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val source = dashboard.presenter.deepLinkSource
        // associateWith runs the block once per enum entry, in declaration order, so each link
        // starts from the page the previous one left.
        val tabOf = DeepLinkTarget.entries.associateWith { target ->
            source.open(target)
            LaunchFixture.idle(50)
            // The settings tab opens the screen of a help or reminders link over the dashboard: back to it.
            activity.navController.popBackStack(R.id.dashboardFragment, false)
            LaunchFixture.idle(50)
            dashboard.binding.viewPager.currentItem
        }
        val study = DashboardPagerAdapter.STUDY; val quiz = DashboardPagerAdapter.QUIZ; val battle = DashboardPagerAdapter.BATTLE
        // Map equality needs every entry, so a DeepLinkTarget added without an expected page here
        // fails the test.
        assertEquals(
            mapOf(
                DeepLinkTarget.STUDY to study, DeepLinkTarget.MISSED_QUESTIONS to study, DeepLinkTarget.ASSIGNMENT to study,
                DeepLinkTarget.QOTD to quiz, DeepLinkTarget.SHARED_QOTD to quiz, DeepLinkTarget.QUICK10 to quiz,
                DeepLinkTarget.TIMED_QUIZ to quiz, DeepLinkTarget.WEAKEST_QUIZ to quiz, DeepLinkTarget.CUSTOM_QUIZ to quiz,
                DeepLinkTarget.MOCK_EXAM to quiz, DeepLinkTarget.UPGRADE to quiz,
                DeepLinkTarget.SETTINGS to battle, DeepLinkTarget.DATE to battle, DeepLinkTarget.HELP to battle,
                DeepLinkTarget.QOTD_NOTIFY to battle, DeepLinkTarget.SELECT_EXAM to battle,
            ),
            tabOf,
        )
    }
}
