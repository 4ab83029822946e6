package app.ui2

import com.cyriro.android.base.SimpleDialogFragment
import com.cyriro.android.launch.LaunchFixture
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The running app's exam update checker (DI group 0, case 3) shows its dialogs over LaunchActivity. */
@RunWith(RobolectricTestRunner::class)
class ExamUpdateFromLaunchTest {
    @Test
    fun theAppsUpdateCheckerShowsTheMajorUpdateDialog() {
        val activity = LaunchFixture.launch().get()
        val checker = activity.component.examUpdateCheckerProvider.get() as ExamUpdateChecker
        val exam = LaunchFixture.datastore.fetchBundle().blockingGet().exams.first()
        UpdateDialogAction(checker, exam, 2).invoke(exam)
        LaunchFixture.idle(500) { activity.supportFragmentManager.findFragmentByTag("MajorUpdateDialog") != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("MajorUpdateDialog") as SimpleDialogFragment
        assertTrue(dialog.isAdded && dialog.dialog!!.isShowing)
    }
}
