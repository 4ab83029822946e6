/*
 * Drives LaunchActivity through LaunchFixture against the stub backend, covering a start with no
 * session, a refused session, a failing sync and a kept session. It also covers the reauth
 * broadcast, the offline banner, deep links and the back-stack helpers. Each test launches the
 * app, runs the main looper and asserts on the nav controller's destination or the stored
 * "CompositeKey" preference. Some tests first call storeSession, which leaves a cached user and a
 * selected exam. Several tests reach into presenter.interactor for the preferences and the network
 * flag.
 */
package com.cyriro.android.launch

import android.content.Intent
import android.view.View
import app.dashboard.DashboardPagerAdapter
import app.stats.QuizHistoryQuizRow
import app.stats.StatsTabFragment
import app.datastore.SelectedExamData
import app.deeplink.DeepLinkTarget
import com.cyriro.android.dashboard.DashboardFragment
import com.cyriro.android.R
import com.cyriro.android.api.common.Answer
import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.authentication.onboarding.OnboardingFragment
import java.time.LocalDateTime
import model.QuizMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import p5.Analytics

@RunWith(RobolectricTestRunner::class)
class LaunchActivityTest {
    @Test
    fun aLaunchWithoutAStoredSessionShowsTheWelcomeScreenAndAmplitudeGetsItsView() {
        // No storeSession call here, so there is no cached user and the start goes to onboarding.
        val activity = LaunchFixture.launch().get()
        assertEquals(R.id.onboardingFragment, activity.navController.currentDestination!!.id)
        val shown = activity.supportFragmentManager.findFragmentById(R.id.fragment)!!.childFragmentManager.primaryNavigationFragment
        // isResumed checks that the welcome screen reached resumed, not just that it was added.
        assertTrue(shown is OnboardingFragment && shown.isResumed)
        // The Amplitude client that the app's start created.
        assertTrue(Analytics.tracker.amplitudeClient!!.events.any { it.eventType == "Screen View" && it.eventProperties!!["screenName"] == "Onboarding Welcome" })
    }

    /**
     * A refused or missing session is only found after background work, so this waits up to 5 s
     * for onboarding. It then checks that no exam key is left and destroys the activity, so the
     * caller's second launch runs after this one is gone.
     */
    private fun assertOnTheWelcomeScreenWithNoExamStored(controller: ActivityController<LaunchActivity>) {
        val activity = controller.get()
        LaunchFixture.idle(5000) { activity.navController.currentDestination?.id == R.id.onboardingFragment }
        assertEquals(R.id.onboardingFragment, activity.navController.currentDestination!!.id)
        assertNull(activity.presenter.interactor.userStorage.prefs.getString("CompositeKey", null))
        controller.pause().stop().destroy()
    }

    @Test
    fun aStoredSessionThatTheBackendRefusesOrWhoseCachedUserIsGoneEndsOnTheWelcomeScreen() {
        LaunchFixture.storeSession()
        val datastore = LaunchFixture.datastore
        // Rewrites the cached user with a session token the stub backend refuses.
        datastore.persistence.writeToStorage(datastore.currentUser!!.copy(sessionToken = "r:refused"), "User")
        assertOnTheWelcomeScreenWithNoExamStored(LaunchFixture.launch())
        // A fresh session with a new user, then the cached user's file is deleted, so the second
        // launch has a stored exam but no cached user.
        LaunchFixture.storeSession()
        datastore.persistence.context.deleteFile("User.json")
        assertOnTheWelcomeScreenWithNoExamStored(LaunchFixture.launch())
    }

    @Test
    fun aStartWhileTheSyncFailsShowsTheCachedQuizzesAndStaysSignedIn() {
        val exam = LaunchFixture.storeSession()
        val datastore = LaunchFixture.datastore
        val answers = listOf(Answer(true, setOf("a1"), "ANAT-001"), Answer(false, setOf("d1"), "ANAT-002"))
        // blockingAwait waits until the quiz is recorded, so the cache holds it before the
        // in-memory list is cleared.
        datastore.recordQuiz(Quiz("", ParseDate(LocalDateTime.now().withNano(0)), null, exam.compositeKey.examGuid, QuizMode.QUICK10, 1, 1, 60, answers, null)).blockingAwait()
        // A new process: nothing in memory, only the cache. The sync hangs, then fails (503).
        datastore.setQuizzes(emptyList())
        // Makes the stub fail the account sync while the dashboard loads.
        LaunchFixture.backend.failingCall = "fetchUserData"
        val activity = LaunchFixture.launch().get()
        val dashboard = activity.supportFragmentManager.findFragmentById(R.id.fragment)!!.childFragmentManager.primaryNavigationFragment as DashboardFragment
        // The QUIZ page hosts the StatsTabFragment whose list shows the quiz history.
        dashboard.binding.viewPager.currentItem = DashboardPagerAdapter.QUIZ
        // singleOrNull gives null when there is no stats tab or more than one, so shown() is then
        // false.
        fun shown() = dashboard.childFragmentManager.fragments.filterIsInstance<StatsTabFragment>().singleOrNull()
            ?.adapter?.currentList?.any { it is QuizHistoryQuizRow } == true
        LaunchFixture.idle { shown() }
        // Captured before the failure is cleared, so the assertion is about the screen while the
        // sync was failing.
        val shownWhileSyncing = shown()
        LaunchFixture.backend.failingCall = null
        // Lets the app's background work land in this test rather than in the next one.
        LaunchFixture.idle(1000)
        assertTrue(shownWhileSyncing)
        assertEquals(R.id.dashboardFragment, activity.navController.currentDestination!!.id)
        // The exam key is still stored: the failed sync did not sign the user out.
        assertEquals(exam.compositeKey.toString(), activity.presenter.interactor.userStorage.prefs.getString("CompositeKey", null))
    }


    @Test
    fun theReauthBroadcastLeadsToTheStartOnlyWhileTheActivityIsStarted() {
        val controller = LaunchFixture.launch()
        val activity = controller.get()
        val prefs = activity.presenter.interactor.userStorage.prefs
        // setPackage limits the broadcast to the app's own package.
        val reauth = Intent("reauth").setPackage(activity.packageName)
        // commit writes synchronously, so the key is in place before the broadcast is handled.
        prefs.edit().putString("CompositeKey", "EXAM-ANAT/1.2.0").commit()
        activity.sendBroadcast(reauth)
        LaunchFixture.idle(200)
        // The start: no exam stays stored.
        assertNull(prefs.getString("CompositeKey", null))
        // Once stopped, the same broadcast must leave the key untouched.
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
        // Each onNext pushes a connection flag: false means offline and shows the banner.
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
        // The banner keeps the GONE it had from the last true, because the false came after stop.
        assertEquals(View.GONE, activity.binding.offlineBanner.visibility)
    }

    @Test
    fun aLinkWithoutASessionLeadsToTheStartAndIsNotOpened() {
        val activity = LaunchFixture.launch("cyriro://study").get()
        // The launch removed the link from the intent, so it is not handled again later.
        assertNull(activity.intent.data)
        // Subscribing after the launch: no value means the link was not kept waiting for a later
        // observer.
        val opened = activity.presenter.deepLinkSource.observe(DeepLinkTarget.entries.toTypedArray(), true).test()
        assertEquals(R.id.onboardingFragment, activity.navController.currentDestination!!.id)
        opened.assertNoValues()
    }

    @Test
    fun aStoredSessionOpensTheDashboardAtOnceAndSyncsTheAccount() {
        val exam = LaunchFixture.storeSession()
        val activity = LaunchFixture.launch().get()
        assertEquals(R.id.dashboardFragment, activity.navController.currentDestination!!.id)
        val prefs = activity.presenter.interactor.userStorage.prefs
        // onSessionRestored: the account is synced, which notes the sync time.
        LaunchFixture.idle(5000) { prefs.getLong(SelectedExamData.keyFor(exam.compositeKey, "UserDataLastSyncTime"), 0) > 0 }
        // keyFor builds the exam-specific key; a value above 0 means a sync time was written.
        assertTrue(prefs.getLong(SelectedExamData.keyFor(exam.compositeKey, "UserDataLastSyncTime"), 0) > 0)
        // Nothing of the sign-in flow is under the dashboard: Back leaves the app.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aLinkOpensOnTheDashboardOnceTheSessionIsReady() {
        LaunchFixture.storeSession()
        val activity = LaunchFixture.launch("cyriro://settings").get()
        val waiting = activity.presenter.deepLinkSource.observe(DeepLinkTarget.entries.toTypedArray(), true).test()
        // The session was ready, so the app opened the dashboard rather than the sign-in flow.
        assertEquals(R.id.dashboardFragment, activity.navController.currentDestination!!.id)
        // The battle tab's settings screen took the waiting link.
        waiting.assertNoValues()
        val dashboard = activity.supportFragmentManager.findFragmentById(R.id.fragment)!!.childFragmentManager.primaryNavigationFragment as DashboardFragment
        // The settings link selected the BATTLE page.
        assertEquals(DashboardPagerAdapter.BATTLE, dashboard.binding.viewPager.currentItem)
    }

    @Test
    fun navigateBackAndPopBackToLeaveTheScreensAbove() {
        val activity = LaunchFixture.launch().get()
        activity.navController.navigate(R.id.dashboardFragment)
        // Steps back once from the dashboard to the welcome screen below it.
        activity.navigateBack(null)
        assertEquals(R.id.onboardingFragment, activity.navController.currentDestination!!.id)
        activity.navController.navigate(R.id.dashboardFragment)
        activity.navController.navigate(R.id.dashboardFragment)
        // Removes both dashboards, since popBackTo stops at the given destination.
        activity.popBackTo(R.id.onboardingFragment)
        assertEquals(R.id.onboardingFragment, activity.navController.currentDestination!!.id)
        activity.navController.navigate(R.id.dashboardFragment)
        activity.navigateToStart()
        assertEquals(R.id.onboardingFragment, activity.navController.currentDestination!!.id)
        // The back stack also holds the nav graph's own entry, so it is left out; only onboarding
        // should remain.
        assertEquals(1, activity.navController.currentBackStack.value.count { it.destination.id != R.id.nav_graph })
        // The dashboards opened above load in the background: let that land here, not in the next test's set-up.
        LaunchFixture.idle(1000)
    }
}
