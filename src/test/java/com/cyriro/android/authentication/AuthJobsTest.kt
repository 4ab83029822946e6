package com.cyriro.android.authentication

import android.view.View
import androidx.fragment.app.Fragment
import com.cyriro.android.R
import com.cyriro.android.authentication.createaccount.CreateAccountFragment
import com.cyriro.android.authentication.login.LoginFragment
import com.cyriro.android.authentication.magiclinksent.MagicLinkSentFragment
import com.cyriro.android.authentication.onboarding.OnboardingFragment
import com.cyriro.android.authentication.selectexam.SelectExamFragment
import com.cyriro.android.authentication.selectexamversion.SelectExamVersionFragment
import app.zaldenix.PlainHolder
import com.cyriro.android.launch.LaunchActivity
import com.cyriro.android.launch.LaunchFixture
import com.cyriro.android.api.request.CreateUserRequest
import databinding.FragmentOnboardingBinding
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import p5.Analytics

/** The welcome screen's two ways in, from LaunchActivity against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class AuthJobsTest {
    private lateinit var activity: LaunchActivity

    private fun shown(): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.fragment)!!.childFragmentManager.primaryNavigationFragment

    /** Waits until [destination] is shown and returns its fragment. */
    private inline fun <reified F : Fragment> at(destination: Int): F {
        LaunchFixture.idle(10_000) { activity.navController.currentDestination?.id == destination && shown() is F }
        assertEquals(destination, activity.navController.currentDestination?.id)
        return shown() as F
    }

    /** Taps a loading button (its inner button takes the clicks). */
    private fun tap(button: View) = button.findViewById<View>(R.id.button)!!.performClick()

    /** Taps [row] on the exam picker, which two exams lead to. */
    private fun tapExam(row: Int) {
        val list = at<SelectExamFragment>(R.id.selectExamFragment).binding.selectExamList
        assertEquals(2, list.adapter!!.itemCount)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        requireNotNull(list.findViewHolderForAdapterPosition(row)) { "no row" }.itemView.performClick()
    }

    /** The exam [key] becomes the stored selection (the session a next start restores, beside the cached user), and the dashboard opens. */
    private fun storedAndDashboard(key: String) {
        val selected = LaunchFixture.datastore.selectedExamData
        LaunchFixture.idle(10_000) { selected.prefs.getString("CompositeKey", null) != null }
        assertEquals(key, selected.examMetadata?.compositeKey?.toString())
        assertEquals(key, selected.prefs.getString("CompositeKey", null))
        at<Fragment>(R.id.dashboardFragment)
    }

    @Test
    fun aNewUserSignsUpWithAnEmailAndPicksAnExam() {
        activity = LaunchFixture.launch().get()
        (at<OnboardingFragment>(R.id.onboardingFragment).binding as FragmentOnboardingBinding).next.performClick()
        val signUp = at<CreateAccountFragment>(R.id.createAccountFragment)
        signUp.binding.createAccountEmail.setText("${UUID.randomUUID()}@example.com")
        tap(signUp.binding.createAccountButton)
        // The seed's first exam has one version, which opens at once.
        tapExam(0)
        storedAndDashboard("EXAM-ANAT/1.2.0")
        // Signed in and named to analytics, as a log-in does.
        assertEquals(LaunchFixture.datastore.currentUser!!.objectId, Analytics.tracker.amplitudeClient!!.userId)
    }

    @Test
    fun aUserLogsInWithTheCodeTheStubEmailedAndPicksAnExamAndItsVersion() {
        activity = LaunchFixture.launch().get()
        val email = "${UUID.randomUUID()}@example.com"
        LaunchFixture.datastore.parseApi.service.createUser(CreateUserRequest(email, UUID.randomUUID().toString(), email)).blockingGet()
        (at<OnboardingFragment>(R.id.onboardingFragment).binding as FragmentOnboardingBinding).back.performClick()
        val login = at<LoginFragment>(R.id.loginFragment)
        login.binding.loginEmail.setText(email)
        tap(login.binding.loginSendCodeButton)
        val code = at<MagicLinkSentFragment>(R.id.magicLinkSentFragment)
        code.binding.magicLinkSentCode.setText(LaunchFixture.backend.outbox.last { it.to == email }.code)
        tap(code.binding.magicLinkSentLoginButton)
        // The second has two versions open today: the user picks one.
        tapExam(1)
        val versions = at<SelectExamVersionFragment>(R.id.selectExamVersionFragment)
        LaunchFixture.idle { versions.adapter.currentList.size == 2 }
        val newer = versions.adapter.currentList.filterIsInstance<PlainHolder>().single { it.exam.compositeKey.examVersion.minor == 1 }
        versions.adapter.clicks.onNext(newer)
        storedAndDashboard("EXAM-PHARM/2.1.0")
        assertEquals(email, LaunchFixture.datastore.currentUser!!.email)
    }
}
