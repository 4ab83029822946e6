/*
 * Runs the account details flow against the stub backend. With a signed-in start, it selects the
 * BATTLE page and taps the settings tab's header to open the account screen. On that screen it
 * saves a typed name, confirms account deletion in the dialog and opens help. After each action it
 * checks the screen's views, and for the name and the deletion it also reads the user record back
 * from the stub with an authenticated request. The steps run in order on one screen, so each one
 * starts from the state the previous one left.
 */
package com.cyriro.android.settings

import android.view.View
import app.dashboard.DashboardPagerAdapter
import app.settings.SettingsTabFragment
import com.cyriro.android.R
import com.cyriro.android.base.SimpleDialogFragment
import com.cyriro.android.dashboard.DashboardFragment
import com.cyriro.android.launch.LaunchFixture
import com.cyriro.android.settings.accountdetails.AccountDetailsFragment
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Account details, opened from the settings tab's header in the running app, against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class AccountDetailsJobTest {

    @Test
    fun theHeaderOpensTheAccountWhichSavesANameAndRequestsTheDeletionOnceConfirmed() {
        // The returned exam's name is what the account screen must show.
        val exam = LaunchFixture.storeSession()
        val activity = LaunchFixture.launch().get()
        val datastore = LaunchFixture.datastore
        val dashboard = activity.supportFragmentManager.findFragmentById(R.id.fragment)!!.childFragmentManager.primaryNavigationFragment as DashboardFragment
        dashboard.binding.viewPager.currentItem = DashboardPagerAdapter.BATTLE
        // Null until the BATTLE page has created its settings tab; singleOrNull also gives null if
        // there is more than one.
        fun tab() = dashboard.childFragmentManager.fragments.filterIsInstance<SettingsTabFragment>().singleOrNull()
        // The binding is only usable once the tab's view exists.
        LaunchFixture.idle { tab()?.view != null }
        tab()!!.binding.progressView.performClick()
        LaunchFixture.idle { activity.navController.currentDestination?.id == R.id.accountDetailsFragment }
        // Gives the account screen time to bind the user's and exam's texts after navigating.
        LaunchFixture.idle(300)
        val details = activity.supportFragmentManager.findFragmentById(R.id.fragment)!!.childFragmentManager.primaryNavigationFragment as AccountDetailsFragment
        val binding = details.binding
        assertEquals(datastore.currentUser!!.email, binding.emailText.text.toString())
        assertEquals(exam.name, binding.examText.text.toString())
        // A new stub user has no subscription, so the no-subscription text shows and the edit link
        // stays hidden.
        assertEquals(activity.getString(R.string.account_details_no_subscription), binding.primaryText.text.toString())
        assertEquals(View.GONE, binding.editSubscription.visibility)
        val save = binding.toolbar.menu.findItem(R.id.account_details_save)
        // Save stays disabled until a name has been typed.
        assertFalse(save.isEnabled)

        // A typed name is saved from the toolbar, on the backend too.
        binding.textField.setText("Ada Lovelace")
        LaunchFixture.idle(200)
        assertTrue(save.isEnabled)
        // Triggers the save item as a toolbar tap would.
        binding.toolbar.menu.performIdentifierAction(R.id.account_details_save, 0)
        LaunchFixture.idle { binding.nameText.text.toString() == "Ada Lovelace" }
        assertEquals("Ada Lovelace", binding.nameText.text.toString())
        // The backend stores the typed name split up; its last word ends up in lastName.
        assertTrue(backendUser().contains("\"lastName\":\"Lovelace\""))

        // Delete account asks first; confirmed, the backend keeps the request and the screen says so.
        binding.deleteAccount.performClick()
        val fragments = activity.supportFragmentManager
        // The confirmation is shown as the dialog tagged "SimpleDialog"; the test waits until it
        // is added.
        LaunchFixture.idle { fragments.findFragmentByTag("SimpleDialog") != null }
        val confirm = fragments.findFragmentByTag("SimpleDialog") as SimpleDialogFragment
        confirm.requireDialog().findViewById<View>(R.id.account_delete_confirm_delete_button)!!.performClick()
        // The alert box appears once the deletion request has gone through; the delete button then
        // gives way to the cancel button.
        LaunchFixture.idle { binding.alertBox.visibility == View.VISIBLE }
        assertEquals(View.GONE, binding.deleteAccount.visibility)
        assertEquals(View.VISIBLE, binding.cancelAccountDeletion.visibility)
        assertTrue(backendUser().contains("deleteRequestedDate"))

        // Help center opens help.
        binding.helpCenter.performClick()
        LaunchFixture.idle { activity.navController.currentDestination?.id == R.id.helpFragment }
        assertEquals(R.id.helpFragment, activity.navController.currentDestination!!.id)
    }

    /** The signed-in user as the stub backend has it. */
    private fun backendUser(): String {
        // The path is appended straight to baseUrl, so baseUrl must end with a slash.
        val connection = URL(LaunchFixture.backend.baseUrl + "users/me").openConnection() as HttpURLConnection
        connection.setRequestProperty("X-Parse-Application-Id", LaunchFixture.datastore.parseApi.primaryHeader())
        // The request authenticates as the signed-in user with the current session token.
        connection.setRequestProperty("X-Parse-Session-Token", LaunchFixture.datastore.currentUser!!.sessionToken)
        // A non-success response makes inputStream throw, which fails the calling test.
        return connection.inputStream.bufferedReader().readText()
    }
}
