/*
 * Handles the exam update dialogs, picking one of four behaviours from variant. Variant 0 and any
 * value other than 1 and 2 start a content load from an open dialog and keep its button loading
 * until the load reports back. Variants 1 and 2 record that a dialog was seen, then build and show
 * the discontinued or major-update dialog. That dialog has two buttons whose clicks go through a
 * ButtonClickAdapter wrapping a SwitchCallback.
 */
package app.ui2

import android.os.Bundle
import app.levelup.LevelUpActionRunner
import app.analytics.tracking.SunsetType
import app.datastore.SelectedExamData
import app.chooseplan.ActionCallback
import app.listeners.ButtonClickAdapter
import app.util.EmailUtils
import com.cyriro.android.R
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.base.SimpleDialogFragment
import p5.Analytics
import p5.EventBuilder

class UpdateDialogAction(
    val examUpdateChecker: ExamUpdateChecker,
    val examMetadata: ExamMetadata,
    val variant: Int
) : (Any?) -> Unit {

    /**
     * The argument type depends on variant: 0 and the default case cast it to
     * SimpleDialogFragment, and 1 and 2 cast it to ExamMetadata, so a mismatch throws
     * ClassCastException.
     */
    override fun invoke(o: Any?) {
        when (variant) {
            0 -> retryAfterError(o)
            1 -> showDiscontinuedDialog(o)
            2 -> showMajorUpdateDialog(o)
            else -> updateContent(o)
        }
    }

    private fun updateContent(dialogFragment: Any?) {
        val updateFragment = dialogFragment as SimpleDialogFragment
        updateFragment.setButtonLoading(2131362265, true)
        // Loads without the changelog; on success, DismissAndNotifyAction variant 1 clears this
        // same button's loading state and dismisses the dialog.
        examUpdateChecker.loadExamContent(examMetadata, false,
            DismissAndNotifyAction(updateFragment, examUpdateChecker, 1),
            LevelUpActionRunner(updateFragment, examUpdateChecker, examMetadata, 1)
        )
    }

    private fun retryAfterError(dialogFragment: Any?) {
        val errorFragment = dialogFragment as SimpleDialogFragment
        errorFragment.setButtonLoading(2131363241, true)
        // Same flow as updateContent but on the error dialog's button, with DismissAndNotifyAction
        // variant 0 clearing that button on success.
        examUpdateChecker.loadExamContent(examMetadata, false,
            DismissAndNotifyAction(errorFragment, examUpdateChecker, 0),
            ActionCallback(11, errorFragment)
        )
    }

    private fun showMajorUpdateDialog(o1: Any?) {
        val examMetadata1 = o1 as ExamMetadata
        val selectedExamData = examUpdateChecker.selectedExamData
        // The seen flag is keyed by this action's examMetadata, while the dialog text comes from
        // the invoked argument; apply() updates the in-memory prefs at once and writes to disk in
        // the background.
        val seenKey = SelectedExamData.keyFor(examMetadata.compositeKey, "HasSeenMajorUpgradeDialog")
        val editor = selectedExamData.prefs.edit()
        editor.putBoolean(seenKey, true)
        editor.apply()
        val f0 = SwitchCallback(examUpdateChecker, 4)
        val e1 = examUpdateChecker.updateCheckDialogUtil
        val releaseInfo = examMetadata1.releaseInfo
        // Without releaseInfo, the message is the majorUpgrade_fallback string formatted with
        // examMetadata1.name.
        val dialogMessage = if (releaseInfo != null) releaseInfo.message else e1.resources.getString(R.string.majorUpgrade_fallback, examMetadata1.name)
        val configs = arrayOf(
            SimpleDialogFragment.ButtonConfig(2131362270, 2132017488, 2132083120, 2131099781),
            SimpleDialogFragment.ButtonConfig(2131362269, 2132017370, 2132083121, 2131099783)
        )

        val userExamState = e1.analytics.amplitudeWrapper
        val user = userExamState.user
        val currentExam = userExamState.selectedExamData.examMetadata
        // The analytics event is sent only when both a user and a selected exam exist; the dialog
        // is shown either way.
        if (user != null && currentExam != null) {
            val tracker = Analytics.tracker
            val examGuid = currentExam.compositeKey.examGuid.uppercase()
            val orgId = user.organization?.objectId
            val userDomain = EmailUtils.domainOf(user.email)
            val examName = currentExam.name
            val event = EventBuilder()
            event.eventType = "Student Major Update Message Triggered"
            // organizationId is spread in only when the user has an organization id, so the map
            // has seven or eight entries.
            event.eventProperties = mapOf(
                *arrayOf("bundleId" to "tVMt7KCrkQ"),
                "client" to "Android",
                *arrayOf("clientAppId" to "com.cyriro.android.medical"),
                "clientVersion" to "3.23.1",
                *arrayOf("examGuid" to examGuid),
                "examName" to examName,
                *(if (orgId != null) arrayOf("organizationId" to orgId) else emptyArray()),
                *arrayOf("userDomain" to userDomain)
            )
            tracker.track(event)
        }

        val fragment = SimpleDialogFragment().apply {
            arguments = Bundle().apply {
                putInt("titleId", R.string.majorUpgrade_title)
                putString("message", dialogMessage)
                putParcelableArray("buttonConfigs", configs)
                putBoolean("isCancelable", true)
            }
        }
        fragment.show(e1.fragmentManager, "MajorUpdateDialog")
        fragment.buttonClickListener = ButtonClickAdapter(12, f0)
    }

    private fun showDiscontinuedDialog(o1: Any?) {
        o1 as ExamMetadata
        val selectedExamData = examUpdateChecker.selectedExamData
        val seenKey = SelectedExamData.keyFor(examMetadata.compositeKey, "HasSeenDiscontinuedDialog")
        val editor = selectedExamData.prefs.edit()
        editor.putBoolean(seenKey, true)
        editor.apply()
        val f0 = SwitchCallback(examUpdateChecker, 1)
        val e1 = examUpdateChecker.updateCheckDialogUtil
        // The seen flag is already saved, so a missing deprecation time or discontinue date skips
        // the dialog and the analytics call yet still marks the dialog as seen.
        val date = examMetadata.deprecatedAt?.dateTime ?: return
        val examDeprecationDate = examMetadata.discontinueDate ?: return
        // The same formatted discontinue date goes into the message and into the sunset analytics
        // call.
        val y = e1.dateFormatter.format(examDeprecationDate)
        val string = e1.resources.getString(R.string.exam_discontinued_title)
        val string1 = e1.resources.getString(R.string.exam_discontinued_message, examMetadata.name, y)
        val configs = arrayOf(
            SimpleDialogFragment.ButtonConfig(2131362267, 2132017482, 2132083120, 2131099781),
            SimpleDialogFragment.ButtonConfig(2131362266, 2132017480, 2132083121, 2131099781)
        )

        e1.analytics.trackSunsetMessage(SunsetType.WARNING, date, y)
        val fragment = SimpleDialogFragment().apply {
            arguments = Bundle().apply {
                // Unlike the major-update dialog, the title is passed as resolved text rather than
                // as a resource id.
                putString("titleText", string)
                putString("message", string1)
                putParcelableArray("buttonConfigs", configs)
                putBoolean("isCancelable", true)
            }
        }
        fragment.show(e1.fragmentManager, "Discontinuing")
        fragment.buttonClickListener = ButtonClickAdapter(11, f0)
    }
}
