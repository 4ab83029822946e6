package app.ui2

import android.view.View
import app.exam.ZaldeNixFragment
import app.zaldenix.PlainHolder
import com.cyriro.android.R
import com.cyriro.android.base.SimpleDialogFragment
import com.cyriro.android.launch.LaunchActivity
import com.cyriro.android.launch.LaunchFixture
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The start's exam update prompt (ExamLoader, ActionDispatcher kind 15), from LaunchActivity. */
@RunWith(RobolectricTestRunner::class)
class ExamUpdateFromLaunchTest {

    @Test
    fun aNewerMajorVersionIsPromptedAtTheStartAndItsSwitchMovesToIt() {
        val exam = LaunchFixture.storeSession()
        val key = exam.compositeKey
        val next = mapOf("examGuid" to key.examGuid, "examVersion" to mapOf("major" to key.examVersion.major + 1, "minor" to 0, "patch" to 0))
        LaunchFixture.backend.editExams { exams ->
            exams += LinkedHashMap(exams.first { it["objectId"] == exam.id }).apply {
                put("objectId", "emNextMajor")
                put("compositeKey", next)
                put("releaseInfo", mapOf("name" to "Next", "description" to "New questions.", "message" to "A new edition is out."))
            }
        }
        try {
            val start = LaunchFixture.launch()
            val activity = start.get()
            fun prompt(activity: LaunchActivity) = activity.supportFragmentManager.findFragmentByTag("MajorUpdateDialog") as SimpleDialogFragment?
            LaunchFixture.await("the major-update prompt") { prompt(activity)?.dialog?.isShowing == true }
            assertEquals("A new edition is out.", prompt(activity)!!.requireArguments().getString("message"))

            // Its switch opens the exam switcher on the exam's versions; the new one is picked.
            prompt(activity)!!.dialog!!.findViewById<View>(2131362270)!!.performClick()
            fun switcher() = activity.supportFragmentManager.findFragmentByTag("ZaldeNixFragment") as ZaldeNixFragment?
            LaunchFixture.await("the new version in the switcher") { switcher()?.versionAdapter?.currentList?.any { it.exam.id == "emNextMajor" } == true }
            val sheet = switcher()!!
            sheet.versionAdapter.clicks.onNext(sheet.versionAdapter.currentList.filterIsInstance<PlainHolder>().first { it.exam.id == "emNextMajor" })
            sheet.binding.continueButton.findViewById<View>(R.id.button)!!.performClick()
            val selected = LaunchFixture.datastore.selectedExamData
            LaunchFixture.await("the new version selected") { selected.examMetadata?.id == "emNextMajor" }

            // The next start refreshes the exam again and has nothing to prompt for.
            start.pause().stop().destroy()
            LaunchFixture.datastore.appBundle = null
            val again = LaunchFixture.launch().get()
            LaunchFixture.await("the refresh") { LaunchFixture.datastore.appBundle != null }
            LaunchFixture.idle(200)
            assertNull(prompt(again))
        } finally {
            LaunchFixture.backend.editExams { exams -> exams.removeIf { it["objectId"] == "emNextMajor" } }
        }
    }
}
