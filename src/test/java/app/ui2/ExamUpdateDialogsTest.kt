package app.ui2

import androidx.appcompat.app.AppCompatActivity
import app.analytics.tracking.AnalyticsTracker
import app.analytics.tracking.CrashReporter
import app.analytics.tracking.CustomerIOTracker
import app.analytics.tracking.IntercomWrapper
import app.analytics.tracking.UserExamState
import app.datastore.AppPreferences
import app.datastore.ExamSwitcher
import app.datastore.SelectedExamData
import app.datastore.testDatastore
import app.exam.SwitchExamSheetUtil
import app.listeners.ButtonClickAdapter
import com.cyriro.android.api.common.CompositeKey
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.ExamVersion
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

/** The discontinued and major-update dialogs: their seen flags, when they show and what their confirm button opens. */
@RunWith(RobolectricTestRunner::class)
class ExamUpdateDialogsTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val fragmentManager = activity.supportFragmentManager
    private val selectedExamData = SelectedExamData(activity)
    private val datastore = testDatastore(activity, selectedExamData, AppPreferences(activity, selectedExamData))
    private val resources = activity.resources
    private val checker = ExamUpdateChecker(
        ExamSwitcher(datastore, selectedExamData, resources, ToastUtil(activity), DialogController(fragmentManager), Schedulers.trampoline()),
        datastore, selectedExamData, Schedulers.trampoline(),
        ContentErrorDialogPresenter(resources, fragmentManager, BrowserUtil(activity),
            AnalyticsTracker(UserExamState(selectedExamData), IntercomWrapper(), CrashReporter(), CustomerIOTracker(), AppPreferences(activity, selectedExamData))),
        SwitchExamSheetUtil(fragmentManager), SnackbarHelper(activity), resources,
    )

    private fun exam(deprecatedAt: LocalDateTime?, discontinueDate: LocalDateTime?) = ExamMetadata(
        "id-ABC", CompositeKey("ABC", ExamVersion(1, 0, 0)), ParsePointer("Exam", "ABC"), "Nursing", "Nursing", "About",
        emptyList(), 200, ParseDate(LocalDateTime.now().plusMonths(3)), false, null, null,
        deprecatedAt?.let { ParseDate(it) }, discontinueDate,
    )

    private fun seen(exam: ExamMetadata, name: String) = selectedExamData.prefs.getBoolean(SelectedExamData.keyFor(exam.compositeKey, name), false)

    private fun shown(tag: String): SimpleDialogFragment? {
        ShadowLooper.idleMainLooper()
        return fragmentManager.findFragmentByTag(tag) as SimpleDialogFragment?
    }

    @Test
    fun discontinuedDialogIsMarkedSeenButNeedsBothDates() {
        val exam = exam(LocalDateTime.now(), null)
        UpdateDialogAction(checker, exam, 1).invoke(exam)
        assertTrue(seen(exam, "HasSeenDiscontinuedDialog"))
        assertNull(shown("Discontinuing"))
    }

    @Test
    fun discontinuedDialogShowsWithBothDatesAndOnlyItsConfirmActs() {
        val exam = exam(LocalDateTime.now(), LocalDateTime.of(2027, 3, 1, 0, 0))
        UpdateDialogAction(checker, exam, 1).invoke(exam)
        assertEquals("Nursing will be discontinued on March 01, 2027. Choose another exam to keep studying.",
            shown("Discontinuing")!!.requireArguments().getString("message"))
        var confirmed = 0
        val listener = ButtonClickAdapter(11) { confirmed++ }
        listener(2131362266)
        listener(2131362270)
        listener(2131362267)
        assertEquals(1, confirmed)
    }

    @Test
    fun majorUpdateDialogIsMarkedSeenAndFallsBackToTheExamsName() {
        val exam = exam(null, null)
        UpdateDialogAction(checker, exam, 2).invoke(exam)
        assertTrue(seen(exam, "HasSeenMajorUpgradeDialog"))
        assertEquals("A new version of Nursing is available. Switch to it to study the latest content.",
            shown("MajorUpdateDialog")!!.requireArguments().getString("message"))
    }
}
