/*
 * Launches the app through LaunchFixture with a stored session, switches the dashboard's pager to
 * the page that holds SettingsTabFragment, and waits until its exam card shows a name. The tests
 * then read the adapter's rows and bound views, or click rows and watch the fragment manager for
 * what the click opens. Each step is followed by a wait in LaunchFixture.idle. One test makes the
 * fixture's backend fail a named call, and serveAgain clears that after every test so that later
 * tests get normal responses.
 */
package app.settings

import android.view.View
import app.dashboard.DashboardPagerAdapter
import app.exam.ZaldeNixFragment
import com.cyriro.android.R
import app.zaldenix.PlainHolder
import com.cyriro.android.CyriroApplication
import com.cyriro.android.dashboard.DashboardFragment
import com.cyriro.android.launch.LaunchActivity
import com.cyriro.android.launch.LaunchFixture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The settings tab (the dashboard's battle tab) in the running app, and the exam switcher it opens. */
@RunWith(RobolectricTestRunner::class)
class SettingsTabJobTest {

    private fun openTab(activity: LaunchActivity): SettingsTabFragment {
        val dashboard = activity.supportFragmentManager.findFragmentById(R.id.fragment)!!.childFragmentManager.primaryNavigationFragment as DashboardFragment
        // The settings tab is the page at DashboardPagerAdapter.BATTLE.
        dashboard.binding.viewPager.currentItem = DashboardPagerAdapter.BATTLE
        fun tab() = dashboard.childFragmentManager.fragments.filterIsInstance<SettingsTabFragment>().singleOrNull()
        // The tab is ready once an exam card row with a non-empty exam name is in the list, so the
        // card assertions below see the loaded name.
        LaunchFixture.idle { tab()?.adapter?.currentList?.any { it is SettingsTabExamCardRow && it.examNameText.isNotEmpty() } == true }
        return tab()!!
    }

    @After
    fun serveAgain() {
        LaunchFixture.backend.failingCall = null
    }

    @Test
    fun theTabShowsTheAccountExamPlanRowsAndVersionAndItsUpgradeRowOpensThePlans() {
        // The upgrade row is for a user without referral info (SettingsTabReducer): the backend gives none.
        LaunchFixture.backend.failingCall = "fetchReferralInfo"
        // storeSession returns the exam it stores, and its name is checked against the card below.
        val exam = LaunchFixture.storeSession()
        val activity = LaunchFixture.launch().get()
        val tab = openTab(activity)
        // The stored user's e-mail is read from the datastore rather than written into the test.
        val email = LaunchFixture.datastore.parseUserFlow.blockingFirst().email
        // No name given: the e-mail is the title and the subtitle is hidden.
        assertEquals(email, tab.binding.firstLabel.text.toString())
        assertEquals(View.GONE, tab.binding.secondLabel.visibility)
        val rows = tab.adapter.currentList
        // The first row is the exam card, followed by the free prep card.
        assertEquals(exam.name, (rows.first() as SettingsTabExamCardRow).examNameText)
        assertTrue(rows[1] is FreePrepCard)
        // The last row is the footer, which carries the app version.
        assertTrue((rows.last() as SettingsTabFooterRow).versionText.contains("3.23.1"))

        // The upgrade row, tapped.
        val upgrade = rows.indexOfFirst { it is SettingsTabStudyPlanRow.Item && it.id == R.id.upgrade }
        // The row is scrolled to first, because a RecyclerView only has view holders for rows that
        // are laid out.
        tab.binding.recyclerView.scrollToPosition(upgrade)
        LaunchFixture.idle(500) { tab.binding.recyclerView.findViewHolderForAdapterPosition(upgrade) != null }
        tab.binding.recyclerView.findViewHolderForAdapterPosition(upgrade)!!.itemView.performClick()
        // The upgrade row opens the plan chooser as a fragment tagged ChoosePlanFragment.
        LaunchFixture.idle { activity.supportFragmentManager.findFragmentByTag("ChoosePlanFragment") != null }
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("ChoosePlanFragment"))
    }

    @Test
    fun theExamCardOpensTheSwitcherWhichLoadsThePickedExam() {
        // The stored exam, whose guid is compared with the exam picked later.
        val current = LaunchFixture.storeSession()
        val activity = LaunchFixture.launch().get()
        val tab = openTab(activity)
        // Position 0 is the exam card.
        tab.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        fun switcher() = activity.supportFragmentManager.findFragmentByTag("ZaldeNixFragment") as ZaldeNixFragment?
        LaunchFixture.idle { switcher()?.examAdapter?.currentList?.isNotEmpty() == true }
        val sheet = switcher()!!
        // The first listed exam whose guid differs from the current exam's guid.
        val other = sheet.examAdapter.currentList.first { it.examMetadata.compositeKey.examGuid != current.compositeKey.examGuid }.examMetadata

        // There is one continue button, clicked once per page: the exam page first, then the
        // version page.
        val continueButton = sheet.binding.continueButton.findViewById<View>(R.id.button)!!
        // The exam page: pick the other exam, continue to its versions, pick one and continue.
        val row = sheet.examAdapter.currentList.indexOfFirst { it.examMetadata == other }
        // The row must be laid out before its view holder can be clicked.
        LaunchFixture.idle { sheet.binding.examList.findViewHolderForAdapterPosition(row) != null }
        sheet.binding.examList.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        continueButton.performClick()
        // The version page counts as shown once the version list is visible and holds a
        // PlainHolder entry.
        LaunchFixture.idle { sheet.binding.versionList.visibility == View.VISIBLE && sheet.versionAdapter.currentList.any { it is PlainHolder } }
        // The first version is picked by emitting it on the adapter's click stream rather than by
        // clicking a view.
        sheet.versionAdapter.clicks.onNext(sheet.versionAdapter.currentList.filterIsInstance<PlainHolder>().first())
        continueButton.performClick()
        // The app-wide SelectedExamData, taken from the application component.
        val selectedExamData = (RuntimeEnvironment.getApplication() as CyriroApplication).appComponent.selectedExamData.get()
        // Waits, with 5000 passed as the limit, until the selection switches to the picked exam's
        // guid.
        LaunchFixture.idle(5000) { selectedExamData.examMetadata?.compositeKey?.examGuid == other.compositeKey.examGuid }
        assertEquals(other.compositeKey.examGuid, selectedExamData.examMetadata?.compositeKey?.examGuid)
    }
}
