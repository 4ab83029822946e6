/*
 * Drives ExamUpdateChecker directly on a bare AppCompatActivity and reads its results from two
 * places: the per-exam seen flags in SelectedExamData's preferences, and the dialog fragments
 * found by tag once the main looper has idled. UpdateDialogAction with kind 1 targets the
 * discontinued dialog and kind 2 the major-update dialog. ActionDispatcher kind 15 takes the state
 * that ExamMetadataLoader derives from the stored exam and the datastore's app bundle. The last
 * test walks that state through a series of bundles, so each of its steps depends on the ones
 * before it.
 */
package app.ui2

import androidx.appcompat.app.AppCompatActivity
import app.analytics.tracking.AnalyticsTracker
import app.analytics.tracking.CrashReporter
import app.analytics.tracking.CustomerIOTracker
import app.analytics.tracking.IntercomWrapper
import app.analytics.tracking.UserExamState
import app.datastore.AppPreferences
import app.datastore.ExamMetadataLoader
import app.datastore.MajorUpdateAvailable
import app.datastore.MinorUpdateAvailable
import app.datastore.SyncResult
import app.datastore.ExamSwitcher
import app.datastore.SelectedExamData
import app.datastore.testDatastore
import app.dispatch.ActionDispatcher
import app.exam.SwitchExamSheetUtil
import app.listeners.ButtonClickAdapter
import com.cyriro.android.api.common.AppBundle
import com.cyriro.android.api.common.CompositeKey
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.ExamVersion
import com.cyriro.android.api.common.MinorVersionMessaging
import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.common.ParsePointer
import com.cyriro.android.base.SimpleDialogFragment
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.time.LocalDateTime

/** The discontinued and major-update dialogs: their seen flags, when they show, what their confirm button opens and which update the start prompts for. */
@RunWith(RobolectricTestRunner::class)
class ExamUpdateDialogsTest {
    /**
     * JUnit makes a new instance of the class for each test, so every test gets its own activity,
     * preferences, datastore and checker.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val fragmentManager = activity.supportFragmentManager
    private val selectedExamData = SelectedExamData(activity)
    private val datastore = testDatastore(activity, selectedExamData, AppPreferences(activity, selectedExamData))
    private val resources = activity.resources
    /**
     * All collaborators share one fragment manager, so the dialogs the checker shows land where
     * shown() looks for them. The two Schedulers.trampoline() arguments make the Rx work run on
     * the calling thread within the call.
     */
    private val checker = ExamUpdateChecker(
        ExamSwitcher(datastore, selectedExamData, resources, ToastUtil(activity), DialogController(fragmentManager), Schedulers.trampoline()),
        datastore, selectedExamData, Schedulers.trampoline(),
        ContentErrorDialogPresenter(resources, fragmentManager, BrowserUtil(activity),
            AnalyticsTracker(UserExamState(selectedExamData), IntercomWrapper(), CrashReporter(), CustomerIOTracker(), AppPreferences(activity, selectedExamData))),
        SwitchExamSheetUtil(fragmentManager), SnackbarHelper(activity), resources,
    )

    /**
     * Builds version 1.0.0 of exam guid ABC named Nursing, the name the dialog messages show. Only
     * the two dates vary: the deprecation date is wrapped in ParseDate and the discontinue date is
     * passed as is.
     */
    private fun exam(deprecatedAt: LocalDateTime?, discontinueDate: LocalDateTime?) = ExamMetadata(
        "id-ABC", CompositeKey("ABC", ExamVersion(1, 0, 0)), ParsePointer("Exam", "ABC"), "Nursing", "Nursing", "About",
        emptyList(), 200, ParseDate(LocalDateTime.now().plusMonths(3)), false, null, null,
        deprecatedAt?.let { ParseDate(it) }, discontinueDate,
    )

    /**
     * Reads the flag stored under SelectedExamData.keyFor for this exam's composite key and flag
     * name. It defaults to false when the flag is absent, so true means the action wrote it.
     */
    private fun seen(exam: ExamMetadata, name: String) = selectedExamData.prefs.getBoolean(SelectedExamData.keyFor(exam.compositeKey, name), false)

    /**
     * Idles the main looper first so that the fragment transactions the checker committed have
     * run. Returns null when no fragment carries the tag.
     */
    private fun shown(tag: String): SimpleDialogFragment? {
        ShadowLooper.idleMainLooper()
        return fragmentManager.findFragmentByTag(tag) as SimpleDialogFragment?
    }

    @Test
    fun discontinuedDialogIsMarkedSeenButNeedsBothDates() {
        // Only a deprecation date is set. The action still records the flag but no dialog is
        // added, so the flag is written even when the dialog is skipped.
        val exam = exam(LocalDateTime.now(), null)
        UpdateDialogAction(checker, exam, 1).invoke(exam)
        assertTrue(seen(exam, "HasSeenDiscontinuedDialog"))
        assertNull(shown("Discontinuing"))
    }

    @Test
    fun discontinuedDialogShowsWithBothDatesAndOnlyItsConfirmActs() {
        val exam = exam(LocalDateTime.now(), LocalDateTime.of(2027, 3, 1, 0, 0))
        UpdateDialogAction(checker, exam, 1).invoke(exam)
        // With both dates set, the message names the exam and writes out the discontinue date with
        // the month's name.
        assertEquals("Nursing will be discontinued on March 01, 2027. Choose another exam to keep studying.",
            shown("Discontinuing")!!.requireArguments().getString("message"))
        var confirmed = 0
        val listener = ButtonClickAdapter(11) { confirmed++ }
        // Of the three view ids passed to the ButtonClickAdapter, the test expects exactly one to
        // reach the callback.
        listener(2131362266)
        listener(2131362270)
        listener(2131362267)
        assertEquals(1, confirmed)
    }

    @Test
    fun majorUpdateDialogIsMarkedSeenAndFallsBackToTheExamsName() {
        // Neither date is set and there is no release message, so the major-update text is a
        // sentence built from the exam's name.
        val exam = exam(null, null)
        UpdateDialogAction(checker, exam, 2).invoke(exam)
        assertTrue(seen(exam, "HasSeenMajorUpgradeDialog"))
        assertEquals("A new version of Nursing is available. Switch to it to study the latest content.",
            shown("MajorUpdateDialog")!!.requireArguments().getString("message"))
    }

    @Test
    fun theStartsRefreshPromptsANewMajorVersionOnceThenANewerMinorOrTheDiscontinuation() {
        val stored = exam(null, null)
        // Copies of the stored exam under the same guid that differ only in id and version, so the
        // loader sees them as other versions of one exam.
        fun version(major: Int, minor: Int) = stored.copy(id = "id-$major.$minor", compositeKey = CompositeKey("ABC", ExamVersion(major, minor, 0)))
        val (major, minor) = version(2, 0) to version(1, 1)
        selectedExamData.examMetadata = stored
        fun state() = ExamMetadataLoader(stored, datastore).get()
        datastore.appBundle = AppBundle("Bundle", listOf(stored, minor, major))
        // When the bundle holds both a new major (2.0) and a new minor (1.1), the state carries
        // both, major first.
        assertEquals(MajorUpdateAvailable(major, minor), state())
        datastore.appBundle = AppBundle("Bundle", listOf(stored, major))
        ActionDispatcher(15, checker).accept(state())
        assertTrue(shown("MajorUpdateDialog")!!.isAdded)
        // After the major prompt has been shown, the same bundle yields only the minor update: the
        // major version is not offered a second time.
        datastore.appBundle = AppBundle("Bundle", listOf(stored, minor, major))
        assertEquals(MinorUpdateAvailable(stored, MinorVersionMessaging(minor)), state())

        datastore.appBundle = AppBundle("Bundle", listOf(stored))
        // With no other version in the bundle there is nothing to offer, and the state is
        // SyncResult.
        assertEquals(SyncResult, state())
        // The refreshed metadata of the selected exam announces its discontinuation: its dialog, once.
        val discontinued = exam(LocalDateTime.now(), LocalDateTime.of(2027, 3, 1, 0, 0))
        selectedExamData.examMetadata = discontinued
        // Metadata with both dates and no newer minor version still gives a minor-update state,
        // with MinorVersionMessaging(null). Dispatching it shows the discontinued dialog.
        assertEquals(MinorUpdateAvailable(discontinued, MinorVersionMessaging(null)), state())
        shown("MajorUpdateDialog")!!.dismiss()
        ActionDispatcher(15, checker).accept(state())
        assertTrue(shown("Discontinuing")!!.isAdded)
        // Once that dialog has been dispatched, the same metadata yields SyncResult, so the
        // discontinuation is prompted only once.
        assertEquals(SyncResult, state())
    }
}
