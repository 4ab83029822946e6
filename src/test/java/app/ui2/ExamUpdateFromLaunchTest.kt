/*
 * Runs the whole app from LaunchActivity against the stub backend. An exam record one major
 * version above the stored session's exam is added, and the start must show the major-update
 * prompt with that record's release message. The prompt's switch path must then select the new
 * version and sync its data, and a second start must prompt nothing. The added record is removed
 * in finally because the backend outlives the test through LaunchFixture.
 */
package app.ui2

import android.view.View
import app.datastore.SelectedExamData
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
        // Keeps the guid, raises major by one and zeroes minor and patch; a stored 1.2.0 would
        // give 2.0.0.
        val next = mapOf("examGuid" to key.examGuid, "examVersion" to mapOf("major" to key.examVersion.major + 1L, "minor" to 0L, "patch" to 0L))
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
            // Pushes the row into the adapter's clicks subject directly, which is what a tap on
            // its card emits.
            sheet.versionAdapter.clicks.onNext(sheet.versionAdapter.currentList.filterIsInstance<PlainHolder>().first { it.exam.id == "emNextMajor" })
            sheet.binding.continueButton.findViewById<View>(R.id.button)!!.performClick()
            val selected = LaunchFixture.datastore.selectedExamData
            LaunchFixture.await("the new version selected") { selected.examMetadata?.id == "emNextMajor" }
            // The sync time is stored under a key built from the exam version, so a nonzero value
            // under the new key means data was synced for that version.
            val synced = SelectedExamData.keyFor(selected.examMetadata!!.compositeKey, "UserDataLastSyncTime")
            LaunchFixture.await("the new version's data synced and cached") { selected.prefs.getLong(synced, 0) > 0 }

            // The next start loads the new version's cached data (a bundle), refreshes the exam
            // again (another) and has nothing to prompt for.
            start.pause().stop().destroy()
            // skip(1) leaves out the first value the subscription receives, so the two values
            // counted come from the next start's cached load and its refresh.
            val bundles = LaunchFixture.datastore.bundleFlow.skip(1).test()
            val again = LaunchFixture.launch().get()
            LaunchFixture.await("the refresh") { bundles.values().size == 2 }
            assertEquals("emNextMajor", selected.examMetadata?.id)
            // Idles a little longer after the refresh so that a late-posted prompt would have time
            // to appear before the test asserts there is none.
            LaunchFixture.idle(200)
            assertNull(prompt(again))
        } finally {
            LaunchFixture.backend.editExams { exams -> exams.removeIf { it["objectId"] == "emNextMajor" } }
        }
    }
}
