package com.cyriro.android.launch

import android.content.Intent
import android.view.View
import app.deeplink.DeepLinkTarget
import com.cyriro.android.R
import com.cyriro.android.authentication.onboarding.OnboardingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

    @Test
    fun theReauthBroadcastLeadsToTheStartOnlyWhileTheActivityIsStarted() {
        val controller = LaunchFixture.launch()
        val activity = controller.get()
        val prefs = activity.presenter.interactor.userStorage.prefs
        val reauth = Intent("reauth").setPackage(activity.packageName)
        prefs.edit().putString("CompositeKey", "EXAM-ANAT/1.2.0").commit()
        activity.sendBroadcast(reauth)
        LaunchFixture.idle(200)
        // The start: no exam stays stored.
        assertNull(prefs.getString("CompositeKey", null))
        controller.pause().stop()
        prefs.edit().putString("CompositeKey", "EXAM-ANAT/1.2.0").commit()
        activity.sendBroadcast(reauth)
        LaunchFixture.idle(200)
        assertEquals("EXAM-ANAT/1.2.0", prefs.getString("CompositeKey", null))
    }

    @Test
    fun theOfflineBannerFollowsTheConnectionFlagWhileStarted() {
        val controller = LaunchFixture.launch()
        val activity = controller.get()
        val flags = activity.presenter.interactor.remoteConfig.networkStateSubject
        flags.onNext(false)
        LaunchFixture.idle(100)
        assertEquals(View.VISIBLE, activity.binding.offlineBanner.visibility)
        flags.onNext(true)
        LaunchFixture.idle(100)
        assertEquals(View.GONE, activity.binding.offlineBanner.visibility)
        controller.pause().stop()
        flags.onNext(false)
        LaunchFixture.idle(100)
        assertEquals(View.GONE, activity.binding.offlineBanner.visibility)
    }

    @Test
    fun aLinkWithoutASessionLeadsToTheStartAndIsNotOpened() {
        val activity = LaunchFixture.launch("cyriro://study").get()
        assertNull(activity.intent.data)
        val opened = activity.presenter.deepLinkSource.observe(DeepLinkTarget.entries.toTypedArray(), true).test()
        assertEquals(R.id.onboardingFragment, activity.navController.currentDestination!!.id)
        opened.assertNoValues()
    }
}
