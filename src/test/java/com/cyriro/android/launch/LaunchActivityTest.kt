package com.cyriro.android.launch

import com.cyriro.android.R
import com.cyriro.android.authentication.onboarding.OnboardingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LaunchActivityTest {
    @Test
    fun aLaunchWithoutAStoredSessionShowsTheWelcomeScreen() {
        val activity = LaunchFixture.launch().get()
        assertEquals(R.id.onboardingFragment, activity.navController.currentDestination!!.id)
        val shown = activity.supportFragmentManager.findFragmentById(R.id.fragment)!!.childFragmentManager.primaryNavigationFragment
        assertTrue(shown is OnboardingFragment && shown.isResumed)
    }
}
