package com.cyriro.android.authentication

import android.view.View
import androidx.fragment.app.Fragment
import com.cyriro.android.R
import com.cyriro.android.authentication.createaccount.CreateAccountFragment
import com.cyriro.android.authentication.login.LoginFragment
import com.cyriro.android.authentication.magiclinksent.MagicLinkSentFragment
import com.cyriro.android.authentication.onboarding.OnboardingFragment
import com.cyriro.android.authentication.selectexam.SelectExamFragment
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

    /** Picks the seed's first exam on the exam picker, which two exams lead to; it becomes the stored selection, and the dashboard opens. */
    private fun pickFirstExam() {
        val list = at<SelectExamFragment>(R.id.selectExamFragment).binding.selectExamList
        assertEquals(2, list.adapter!!.itemCount)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        requireNotNull(list.findViewHolderForAdapterPosition(0)) { "no row" }.itemView.performClick()
        val selected = LaunchFixture.datastore.selectedExamData
        LaunchFixture.idle(10_000) { selected.prefs.getString("CompositeKey", null) != null }
        assertEquals("EXAM-ANAT", selected.examMetadata?.compositeKey?.examGuid)
        // The session a next start restores: the exam's key, beside the cached user.
        assertEquals(selected.examMetadata!!.compositeKey.toString(), selected.prefs.getString("CompositeKey", null))
        at<Fragment>(R.id.dashboardFragment)
    }

    @Test
    fun aNewUserSignsUpWithAnEmailAndPicksAnExam() {
        activity = LaunchFixture.launch().get()
        (at<OnboardingFragment>(R.id.onboardingFragment).binding as FragmentOnboardingBinding).next.performClick()
        val signUp = at<CreateAccountFragment>(R.id.createAccountFragment)
        signUp.binding.createAccountEmail.setText("${UUID.randomUUID()}@example.com")
        tap(signUp.binding.createAccountButton)
        pickFirstExam()
        assertTrue(LaunchFixture.datastore.currentUser != null)
    }

    @Test
    fun aUserLogsInWithTheCodeTheStubEmailedAndPicksAnExam() {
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
        pickFirstExam()
        assertEquals(email, LaunchFixture.datastore.currentUser!!.email)
    }
}
