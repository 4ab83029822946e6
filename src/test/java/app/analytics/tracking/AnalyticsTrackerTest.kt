/*
 * Robolectric tests of AnalyticsTracker over real SelectedExamData, UserExamState and
 * AppPreferences on the test application. Before each test, setUp installs this instance's
 * Amplitude client on the shared Analytics.tracker and builds CustomerIO. The tests then read back
 * the events and user ids that Amplitude, CustomerIO and FirebaseCrashlytics hold, to check what
 * each service got.
 */
package app.analytics.tracking

import app.datastore.AppPreferences
import app.datastore.SelectedExamData
import com.amplitude.android.Amplitude
import com.cyriro.android.api.common.CompositeKey
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.ExamVersion
import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.common.ParsePointer
import com.cyriro.android.api.common.ParseUser
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.customer.sdk.CustomerIO
import io.customer.sdk.CustomerIOBuilder
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import p5.Analytics

@RunWith(RobolectricTestRunner::class)
class AnalyticsTrackerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val selectedExamData = SelectedExamData(context)
    /**
     * The tracker reads the exam through this state's selectedExamData, so setting examMetadata on
     * selectedExamData is enough for the tracker to see an exam.
     */
    private val state = UserExamState(selectedExamData)
    private val tracker = AnalyticsTracker(
        state, IntercomWrapper(), CrashReporter(), CustomerIOTracker(), AppPreferences(context, selectedExamData)
    )
    private val amplitude = Amplitude()
    private val time = LocalDateTime.of(2024, 5, 31, 12, 0)
    /**
     * The email's domain, school.edu, is what the sunset event sends as userDomain.
     */
    private val user = ParseUser(
        "u1", "token", "ann", "ann@school.edu", null, null, time, null, null, null, null
    )
    private val exam = ExamMetadata(
        "e1", CompositeKey("abc", ExamVersion(1, 2, 3)), ParsePointer("Exam", "x"), "Nursing", "N", "", emptyList(),
        null, ParseDate(time), false, null, null, null, null
    )

    @Before
    fun setUp() {
        // Analytics.tracker is shared across tests, so its client is set again each time; one test
        // sets it to null and then restores it.
        Analytics.tracker.amplitudeClient = amplitude
        CustomerIOBuilder().build()
    }

    @Test
    fun sunsetMessageIsSkippedWithoutUserOrExam() {
        // Three calls with no user and no exam, a user only, and an exam only; none of them may
        // record an event.
        tracker.trackSunsetMessage(SunsetType.WARNING, time, "June 30, 2024")
        state.user = user
        tracker.trackSunsetMessage(SunsetType.WARNING, time, "June 30, 2024")
        state.user = null
        selectedExamData.examMetadata = exam
        tracker.trackSunsetMessage(SunsetType.WARNING, time, "June 30, 2024")
        assertTrue(amplitude.events.isEmpty())

        state.user = user
        tracker.trackSunsetMessage(SunsetType.DISCONTINUED, time, null)
        val event = amplitude.events.single()
        assertEquals("Student Sunset Message Triggered", event.eventType)
        val properties = event.eventProperties!!
        // The composite key's guid "abc" is sent upper-cased as "ABC".
        assertEquals("ABC", properties["examGuid"])
        // sunsetDate keeps only the date part of the trigger time: 2024-05-31 12:00 is sent as
        // "2024-05-31".
        assertEquals("2024-05-31", properties["sunsetDate"])
        assertEquals("discontinued", properties["sunsetMessagingType"])
        assertEquals("school.edu", properties["userDomain"])
        // a null discontinue date is sent as null; a missing organization leaves its key out
        assertTrue(properties.containsKey("discontinueDateString"))
        assertFalse(properties.containsKey("organizationId"))
    }

    @Test
    fun screenViewGoesToCustomerIoEvenWithoutAmplitude() {
        // With no Amplitude client, the screen view still reaches CustomerIO; once the client is
        // back, Amplitude records the view with its screenName and CustomerIO holds two events.
        Analytics.tracker.amplitudeClient = null
        tracker.trackScreenView("Stats Tab")
        assertEquals(listOf("Stats Tab"), CustomerIO.instance().events.map { it.name })
        Analytics.tracker.amplitudeClient = amplitude
        tracker.trackScreenView("Settings Tab")
        assertEquals("Settings Tab", amplitude.events.single().eventProperties!!["screenName"])
        assertEquals(2, CustomerIO.instance().events.size)
    }

    @Test
    fun identifyUserForwardsTheUserToEachService() {
        // One call stores the user on the state and passes its id to Crashlytics, Amplitude (with
        // the email as a user property) and CustomerIO.
        tracker.identifyUser(user)
        assertSame(user, state.user)
        assertEquals("u1", FirebaseCrashlytics.getInstance().userId)
        assertEquals("u1", amplitude.userId)
        assertEquals("ann@school.edu", amplitude.userProperties["email"])
        assertEquals("u1", CustomerIO.instance().userId)
    }
}
