/*
 * Drives the settings screens end to end under Robolectric. Each test signs in through
 * LaunchFixture and launches LaunchActivity, either straight to a navigation destination (open) or
 * from a VIEW link (openLink). Both helpers return the activity and the primary navigation
 * fragment of the R.id.fragment host's child fragment manager, which the tests cast to the screen
 * they expect and then work through its binding. After each action whose effect is not immediate,
 * LaunchFixture.idle is called with a time or a condition. The tests then check navigation,
 * started intents, stored data, scheduled alarms or the stub backend. The two reminder tests share
 * studyReminderAtNine, which sets the reminder's time and returns a weekday toggle.
 */
package com.cyriro.android.settings

import android.content.Intent
import android.net.Uri
import android.widget.GridView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.datepicker.MaterialDatePicker
import java.time.ZoneOffset
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.cyriro.android.R
import com.cyriro.android.launch.LaunchActivity
import com.cyriro.android.launch.LaunchFixture
import com.cyriro.android.settings.help.HelpFragment
import com.cyriro.android.settings.referrals.ReferralsFragment
import com.cyriro.android.util.CustomTabsUrlSpan
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.cyriro.android.settings.updatepassword.UpdatePasswordFragment
import com.cyriro.android.settings.studyreminders.StudyRemindersFragment
import android.Manifest
import android.app.AlarmManager
import android.content.Context
import android.widget.CheckBox
import android.widget.LinearLayout
import app.schedule.Weekday
import com.google.android.material.timepicker.MaterialTimePicker
import org.robolectric.shadows.ShadowAlarmManager
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import android.app.NotificationManager
import app.dispatch3.ReminderType
import app.dashboard.DashboardPagerAdapter
import com.cyriro.android.dashboard.DashboardFragment
import com.cyriro.android.services.NotificationService
import databinding.StudyRemindersBinding
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The settings screens (help, referrals, update password, study reminders), each opened in the running app. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensJobsTest {

    /**
     * The session is stored before the launch, and the 300 ms idle after navigate lets the
     * destination's fragment attach. The lookup uses !! at both steps, so the test fails at once
     * if the host or its primary fragment is missing.
     */
    private fun open(destination: Int): Pair<LaunchActivity, Fragment> {
        LaunchFixture.storeSession()
        val activity = LaunchFixture.launch().get()
        activity.navController.navigate(destination)
        LaunchFixture.idle(300)
        val shown = activity.supportFragmentManager.findFragmentById(R.id.fragment)!!.childFragmentManager.primaryNavigationFragment!!
        return activity to shown
    }

    /**
     * Opens a screen as a link from outside the app does: its VIEW intent resolves to LaunchActivity,
     * and the dashboard's settings tab takes the link and routes to [destination].
     */
    private fun openLink(link: String, destination: Int): Pair<LaunchActivity, Fragment> {
        LaunchFixture.storeSession()
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        // Checks that the manifest's intent filters resolve the link to LaunchActivity, so the
        // launch below receives the intent the system would deliver.
        assertEquals(LaunchActivity::class.java.name, RuntimeEnvironment.getApplication().packageManager.resolveActivity(view, 0)?.activityInfo?.name)
        val activity = LaunchFixture.launch(intent = view).get()
        // Waits up to 5000 ms for the link's routing to reach the destination, then 300 ms more so
        // the fragment is set up before the caller reads its binding.
        LaunchFixture.idle(5000) { activity.navController.currentDestination?.id == destination }
        LaunchFixture.idle(300)
        val shown = activity.supportFragmentManager.findFragmentById(R.id.fragment)!!.childFragmentManager.primaryNavigationFragment!!
        return activity to shown
    }

    /**
     * The Up button is taken as the first ImageButton child of the toolbar; first throws
     * NoSuchElementException if the toolbar has none.
     */
    private fun Toolbar.tapUp() = (0 until childCount).map(::getChildAt).first { it is ImageButton }.performClick()

    @Test
    fun helpRowsOpenTheirArticlesAndUpGoesBack() {
        val (activity, help) = openLink("cyriro://help", R.id.helpFragment)
        val binding = (help as HelpFragment).binding
        assertEquals(6, binding.recyclerView.adapter!!.itemCount)
        // The third row: how the subscription works.
        binding.recyclerView.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        LaunchFixture.idle(100)
        // The shadow records the intent the row fired, so the article link is checked without any
        // browser running.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://help.studyapp.example/en/articles/3697799-how-does-the-subscription-work", opened.dataString)
        // The last row: contact support, through Intercom, which shows nothing to a user it has not registered.
        binding.recyclerView.scrollToPosition(5)
        LaunchFixture.idle(50)
        val errors = mutableListOf<Throwable>()
        // Errors that RxJava sends to its global handler are collected instead of thrown, so the
        // assertion can require none. The handler is reset right after the tap so later tests get
        // the default behaviour.
        RxJavaPlugins.setErrorHandler { errors += it }
        binding.recyclerView.findViewHolderForAdapterPosition(5)!!.itemView.performClick()
        LaunchFixture.idle(100)
        RxJavaPlugins.reset()
        assertEquals(emptyList<Throwable>(), errors)
        // Staying on help shows that the support row does not navigate anywhere in the app.
        assertEquals(R.id.helpFragment, activity.navController.currentDestination!!.id)
        binding.toolbar.tapUp()
        LaunchFixture.idle(100)
        assertEquals(R.id.dashboardFragment, activity.navController.currentDestination!!.id)
    }

    @Test
    fun theDateLinkOpensTheExamDateScreenWhereADatePickedAndSavedIsStored() {
        val (activity, _) = openLink("cyriro://date", R.id.scheduledExamDateFragment)
        // The scheduled option is chosen before the add-date button is tapped.
        activity.requireViewById<View>(R.id.scheduledExamDateScheduledRadioButton).performClick()
        activity.requireViewById<View>(R.id.scheduledExamDateAddDate).performClick()
        // Waits until the picker's dialog fragment is added under its tag.
        LaunchFixture.idle { activity.supportFragmentManager.findFragmentByTag("DatePickerDialog") != null }
        val picker = (activity.supportFragmentManager.findFragmentByTag("DatePickerDialog") as MaterialDatePicker<*>).requireDialog()
        // The 28th of the month shown.
        val month = picker.requireViewById<View>(com.google.android.material.R.id.mtrl_calendar_months) as RecyclerView
        val days = month.getChildAt(0).requireViewById<GridView>(com.google.android.material.R.id.month_grid)
        // The grid adapter's items are read as epoch milliseconds and converted at UTC, and null
        // items are skipped. The index found is the first cell whose date is day 28. picked is
        // derived the same way, so the assertion compares dates and not instants.
        val day = (0 until days.adapter.count).first { (days.adapter.getItem(it) as Long?)?.let { ms -> Instant.ofEpochMilli(ms).atOffset(ZoneOffset.UTC).dayOfMonth == 28 } == true }
        val picked = Instant.ofEpochMilli(days.adapter.getItem(day) as Long).atOffset(ZoneOffset.UTC).toLocalDate()
        // performItemClick selects the day in the grid; the confirm button then closes the picker
        // with that date.
        days.performItemClick(days.getChildAt(day), day, day.toLong())
        picker.requireViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
        LaunchFixture.idle(300)
        // Runs the toolbar's save menu item by its id, as a tap on it would.
        activity.requireViewById<Toolbar>(R.id.scheduledExamDateToolbar).menu.performIdentifierAction(R.id.menu_scheduled_exam_date_save, 0)
        LaunchFixture.idle { activity.navController.currentDestination?.id == R.id.dashboardFragment }
        assertEquals(R.id.dashboardFragment, activity.navController.currentDestination!!.id)
        // The stored exam date, reduced to a local date, must equal the day picked in the grid.
        assertEquals(picked, LaunchFixture.datastore.userExamMetadata!!.examDate!!.dateTime.toLocalDate())
    }

    /** Whether the stub backend signs [email] in with [password]. */
    private fun logsIn(email: String, password: String): Boolean {
        // Posts the credentials form-encoded to the stub's login endpoint with the application id
        // header the app uses. Only a 200 response counts as signed in.
        val connection = URL(LaunchFixture.backend.baseUrl + "login").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("X-Parse-Application-Id", LaunchFixture.datastore.parseApi.primaryHeader())
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        connection.outputStream.use { it.write("username=$email&password=$password".toByteArray()) }
        return connection.responseCode == 200
    }

    @Test
    fun updatePasswordChecksTheFieldsThenSavesThroughTheBackend() {
        val (activity, screen) = open(R.id.updatePasswordFragment)
        val binding = (screen as UpdatePasswordFragment).binding
        val user = LaunchFixture.datastore.currentUser!!
        // The two fields differ, so the save must be refused.
        binding.passwordTextField.setText("new-secret-1")
        binding.confirmPasswordTextField.setText("new-secret-2")
        binding.passwordFooterButton.performClick()
        LaunchFixture.idle(200)
        // The confirm field shows its error, and the backend still rejects the new password, so
        // nothing was saved.
        assertTrue(binding.confirmPasswordTextField.showError)
        assertFalse(logsIn(user.email, "new-secret-1"))

        binding.confirmPasswordTextField.setText("new-secret-1")
        binding.passwordFooterButton.performClick()
        // Matching fields: the save goes through and the screen returns to the dashboard.
        LaunchFixture.idle { activity.navController.currentDestination!!.id == R.id.dashboardFragment }
        assertEquals(R.id.dashboardFragment, activity.navController.currentDestination!!.id)
        assertTrue(logsIn(user.email, "new-secret-1"))
        // The backend ended the old session; the app keeps the new one.
        assertNotEquals(user.sessionToken, LaunchFixture.datastore.currentUser!!.sessionToken)
    }

    @Test
    fun studyRemindersArmTheEarliestChosenWeekdayAndAskForNotifications() {
        // Lets the shadow alarm manager accept exact alarms, so scheduling is not refused for lack
        // of that permission.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val (activity, screen) = openLink("cyriro://qotdNotify", R.id.studyRemindersFragment)
        val binding = (screen as StudyRemindersFragment).binding
        // Notifications are not allowed yet: the banner asks for them.
        assertTrue(binding.button.isShown)
        // Tapping the banner must request POST_NOTIFICATIONS from the activity.
        binding.button.performClick()
        assertTrue(Manifest.permission.POST_NOTIFICATIONS in shadowOf(activity).lastRequestedPermission.requestedPermissions)

        // The study reminder (first row): 9:00 from the time picker, then today and tomorrow.
        val toggle = studyReminderAtNine(activity, binding)
        val today = LocalDate.now()
        // Each call clicks the date's weekday box once, so tomorrow and today both end up checked.
        toggle(today.plusDays(1))
        toggle(today)
        LaunchFixture.idle(200)
        val alarmManager = activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val alarms = shadowOf(alarmManager).scheduledAlarms
        // Two weekdays are chosen, but only one alarm is armed: the earliest.
        assertEquals(1, alarms.size)
        val firesAt = Instant.ofEpochMilli(alarms.single().triggerAtTime).atZone(ZoneId.systemDefault()).toLocalDateTime()
        assertEquals(LocalTime.of(9, 0), firesAt.toLocalTime())
        // Today's 9:00 is the earliest while it is still to come, else tomorrow's.
        val expected = if (LocalTime.now().isBefore(LocalTime.of(9, 0))) today else today.plusDays(1)
        assertEquals(expected, firesAt.toLocalDate())

        // No day left: no alarm.
        toggle(today.plusDays(1))
        toggle(today)
        LaunchFixture.idle(200)
        assertTrue(shadowOf(alarmManager).scheduledAlarms.isEmpty())
    }

    /** Sets the study reminder (the first row) to 9:00 with the time picker; gives the toggle of a date's weekday box. */
    private fun studyReminderAtNine(activity: LaunchActivity, binding: StudyRemindersBinding): (LocalDate) -> Unit {
        // Tapping the first row's time opens the time picker. Its OK button confirms the time it
        // opened with, and later assertions expect that time to be 9:00.
        binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.reminderTime)!!.performClick()
        LaunchFixture.idle(200)
        val picker = activity.supportFragmentManager.findFragmentByTag("TimePickerDialog") as MaterialTimePicker
        picker.requireDialog().findViewById<View>(R.id.material_timepicker_ok_button)!!.performClick()
        LaunchFixture.idle(200)
        // The days row's children are CheckBoxes tagged with Weekday. The returned lambda clicks
        // the box whose dayOfWeek matches the date's, and first throws if none matches. Since a
        // click toggles, calling it twice with one date leaves the box as it was.
        val days = binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<LinearLayout>(R.id.reminderDays)!!
        return { date -> (0 until days.childCount).map { days.getChildAt(it) as CheckBox }
            .first { (it.tag as Weekday).dayOfWeek == date.dayOfWeek }.performClick() }
    }

    @Test
    fun theArmedAlarmStartsTheServiceThatPostsTheReminderAndArmsTheNextOneAndATapOpensTheApp() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val (activity, screen) = openLink("cyriro://qotdNotify", R.id.studyRemindersFragment)
        val toggle = studyReminderAtNine(activity, (screen as StudyRemindersFragment).binding)
        val today = LocalDate.now()
        (0L..6L).forEach { toggle(today.plusDays(it)) }
        LaunchFixture.idle(200)

        // The alarm fires: the system starts the service that its intent names, as the manifest declares it.
        val app = RuntimeEnvironment.getApplication()
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // Firing the single alarm makes Robolectric start the service its intent names.
        // resolveService then confirms that the manifest maps that intent to NotificationService.
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        val started = shadowOf(app).nextStartedService
        assertEquals(NotificationService::class.java.name, app.packageManager.resolveService(started, 0)!!.serviceInfo.name)
        // Builds the service with the started intent and runs onStartCommand (flags 0, start id
        // 1), as the system would after the alarm.
        Robolectric.buildService(NotificationService::class.java, started).create().startCommand(0, 1)

        // The notification is looked up under the id equal to ReminderType.STUDY's ordinal.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(ReminderType.STUDY.ordinal)
        assertEquals("A few questions today keep you on track.", shadowOf(notification).contentText)
        // After posting, the service has re-armed exactly one alarm, at the next 9:00 still to
        // come.
        val next = Instant.ofEpochMilli(alarms.scheduledAlarms.single().triggerAtTime).atZone(ZoneId.systemDefault()).toLocalDateTime()
        val nextDay = if (LocalTime.now().isBefore(LocalTime.of(9, 0))) today else today.plusDays(1)
        assertEquals(nextDay.atTime(9, 0), next)

        // A tap opens the app at the reminder's link, the dashboard's study tab.
        notification.contentIntent.send()
        val tap = shadowOf(app).nextStartedActivity
        assertEquals("cyriro://study", tap.dataString)
        assertEquals(LaunchActivity::class.java.name, app.packageManager.resolveActivity(tap, 0)?.activityInfo?.name)
        val opened = LaunchFixture.launch(intent = tap).get()
        LaunchFixture.await("the dashboard") { opened.navController.currentDestination?.id == R.id.dashboardFragment }
        val dashboard = opened.supportFragmentManager.findFragmentById(R.id.fragment)!!.childFragmentManager.primaryNavigationFragment as DashboardFragment
        // The dashboard that takes the study link shows its pager on the STUDY page.
        assertEquals(DashboardPagerAdapter.STUDY, dashboard.binding.viewPager.currentItem)
    }

    /**
     * Depth-first search for a Button: the view itself if it is one, else the first child subtree
     * that yields one. runCatching turns the cast failure on a non-group leaf, and first() on a
     * group without buttons, into null, so the search moves on. It throws only if the whole tree
     * has no Button.
     */
    private fun View.innerButton(): Button = if (this is Button) this else
        (0 until (this as ViewGroup).childCount).asSequence().mapNotNull { runCatching { getChildAt(it).innerButton() }.getOrNull() }.first()

    @Test
    fun referralsShareTheTaggedLinkAndOpenTheLegalLinksInCustomTabs() {
        val (activity, screen) = open(R.id.referralsFragment)
        val binding = (screen as ReferralsFragment).binding
        // The primary button is used only once it is enabled.
        LaunchFixture.idle { binding.primaryButton.isEnabled }
        assertTrue(binding.copyText.text.contains("0 friends"))
        binding.primaryButton.innerButton().performClick()
        LaunchFixture.idle(200)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // getParcelableExtra with only a key is deprecated from API 33, hence the suppression.
        @Suppress("DEPRECATION")
        val link = (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.getStringExtra(Intent.EXTRA_TEXT)!!
        val code = LaunchFixture.datastore.referralInfo!!.code
        // The shared link must carry the referral code stored for the user, plus fixed tracking
        // parameters.
        assertEquals("https://study.studyapp.example/register?referral=$code&utm_source=app_referral&utm_content=settings", link)

        val legal = binding.legalText.text as Spanned
        // Of the legal text's CustomTabsUrlSpans, the one that starts earliest is the terms link.
        // Its onClick starts a VIEW intent, which the shadow records.
        val terms = legal.getSpans(0, legal.length, CustomTabsUrlSpan::class.java).minBy { legal.getSpanStart(it) }
        terms.onClick(binding.legalText)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://www.studyapp.example/terms-of-service/", opened.dataString)
    }
}
