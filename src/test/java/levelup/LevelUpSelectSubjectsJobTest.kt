package levelup

import com.cyriro.android.R
import com.cyriro.android.launch.LaunchFixture
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The level-up modal, opened in the running app: without premium, Next offers the plans; close leaves. */
@RunWith(RobolectricTestRunner::class)
class LevelUpSelectSubjectsJobTest {
    @Test
    fun withoutPremiumNextOpensTheChoosePlanSheetAndCloseLeaves() {
        val activity = LaunchFixture.launch().get()
        LaunchFixture.storeSession()
        activity.navController.navigate(R.id.levelUpSelectSubjectsFragment)
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.fragment)!!
        fun modal() = navHost.childFragmentManager.fragments.filterIsInstance<LevelUpSelectSubjectsFragment>().singleOrNull()
        LaunchFixture.idle { modal()?.isResumed == true }
        val binding = modal()!!.binding
        assertEquals(activity.getString(R.string.user_level_up_button_upsell), binding.continueButton.text.toString())

        binding.continueButton.performClick()
        LaunchFixture.idle { activity.supportFragmentManager.findFragmentByTag("ChoosePlanFragment") != null }
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("ChoosePlanFragment"))

        binding.closeButton.performClick()
        LaunchFixture.idle { modal() == null }
        assertTrue(modal() == null)
    }
}
