package app.levelup

import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import app.assignment.AssignmentStart
import app.examsheet.EmptySelection
import app.examsheet.PrebuiltQuizSource
import app.examsheet.SwitchExamVM
import app.examsheet.UpdateDialogState
import app.switchexam.SwitchExamFragment
import app.tracking.TrackerProvider
import app.tracking.TrackingEvent
import app.ui2.ContentErrorButtonHandler
import app.ui2.ExamUpdateChecker
import app.ui2.RetryExamAction
import app.userdomain.UserDomains
import com.cyriro.android.R
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.base.SimpleDialogFragment
import com.cyriro.android.takequiz.postquizanimation.PostQuizAnimationFragment
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import views.ViewFinder

// Holds the arguments of one of several callbacks, selected by kind.
public class LevelUpActionRunner(
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val kind: Int,
) : () -> Unit {

    /**
     * kind picks the branch, and each branch casts arg1 to arg3 to its own types, so a kind paired
     * with the wrong arguments throws ClassCastException. Any kind other than 0, 1 or 2 runs the
     * update-dialog branch.
     */
    override fun invoke() {
        when (kind) {
            0 -> {
                // Shares a rendered "all levels complete" card as a PNG image.
                val subjectName = (arg1 as LevelUpSubjectHolder).subjectName ?: return
                val postQuizFragment = arg2 as PostQuizAnimationFragment
                val analyticsState = postQuizFragment.componentManager.value.analytics.state
                val user = analyticsState.user
                val exam = analyticsState.selectedExamData.examMetadata

                // Tracking is skipped without a user or exam, but the share still goes ahead.
                if (user != null && exam != null) {
                    val tracker = TrackerProvider.tracker
                    val level2 = exam.examInfo.guid.uppercase(Locale.ROOT)
                    val orgId: String? = user.organization?.objectId
                    val userDomain = UserDomains.of(user.email)
                    val event = TrackingEvent()
                    event.eventType = "Level Up All Subjects Complete Share Button Tapped"
                    // organizationId is added only when the user has an organization. The empty
                    // spread omits the key rather than mapping it to null.
                    event.eventProperties = mapOf<String, Any?>(
                        "bundleId" to "YOUR_BUNDLE_ID",
                        "client" to "Android",
                        "clientAppId" to "com.example.android.medical",
                        "clientVersion" to "3.23.1",
                        "examGuid" to level2,
                        *(if (orgId != null) arrayOf("organizationId" to orgId) else emptyArray<Pair<String, String>>()),
                        "userDomain" to userDomain,
                    )
                    tracker.track(event)
                }

                val levelUpRef = arg3 as ComposeView
                val ctx = levelUpRef.context
                val shareView = ConstraintLayout(ctx)
                val layoutInflater = LayoutInflater.from(ctx)
                layoutInflater.inflate(R.layout.level_up_share_layout, shareView)
                // Tracks which required view is being looked up, so the exception below names the
                // first one not found: the image first, then the subject-name text.
                var missingId = 2131362423
                if ((ViewFinder.findChildViewById(2131362423, shareView) as ImageView?) != null) {
                    missingId = R.id.level_up_subject_name
                    val subjectNameView = ViewFinder.findChildViewById(R.id.level_up_subject_name, shareView) as TextView?
                    if (subjectNameView != null) {
                        // A transparent background, kept by ARGB_8888 and PNG, leaves the card's
                        // corners see-through in the shared image.
                        shareView.setBackgroundColor(0x00000000)
                        val enthusiasticMessage = shareView.resources.getString(
                            R.string.enthusiastic_level_up_subject_message,
                            subjectName,
                        )
                        subjectNameView.text = enthusiasticMessage

                        // Zero specs are UNSPECIFIED, so the card takes its content's natural
                        // size. The view is never attached to a window, so this measure and layout
                        // are what give it a size to draw at.
                        shareView.measure(0, 0)
                        shareView.layout(0, 0, shareView.measuredWidth, shareView.measuredHeight)

                        val argb8888 = Bitmap.Config.ARGB_8888
                        // layout() above sets the laid-out flag, so this only throws if that step
                        // is removed or moved after it.
                        if (!shareView.isLaidOut) {
                            throw IllegalStateException("View needs to be laid out before calling drawToBitmap()")
                        }
                        val width = shareView.width
                        val height = shareView.height
                        // createBitmap throws IllegalArgumentException if the measured width or
                        // height is 0.
                        val bitmap = Bitmap.createBitmap(width, height, argb8888)
                        val canvas = Canvas(bitmap)
                        val scrollXf = shareView.scrollX.toFloat()
                        val scrollYf = shareView.scrollY.toFloat()
                        canvas.translate(-scrollXf, -scrollYf)
                        shareView.draw(canvas)

                        // With no directory given, the file goes to the default temp directory.
                        // getUriForFile throws IllegalArgumentException unless the provider's
                        // configured paths cover it.
                        val tempFile = File.createTempFile("example_alllevelscomplete-", ".png")
                        val fileOutputStream = FileOutputStream(tempFile)
                        val pngFormat = Bitmap.CompressFormat.PNG
                        val quality = 100
                        // PNG is lossless, so the quality value has no effect.
                        bitmap.compress(pngFormat, quality, fileOutputStream)
                        fileOutputStream.flush()
                        // The file must be fully written and closed before its URI goes to another
                        // app.
                        fileOutputStream.close()

                        val authority = "com.example.android.medical.fileprovider"
                        val fileUri = FileProvider.getUriForFile(shareView.context, authority, tempFile)

                        val shareCtx = levelUpRef.context
                        val sendIntent = Intent("android.intent.action.SEND")
                        sendIntent.type = "image/png"
                        val clipLabel = postQuizFragment.resources.getString(R.string.level_up_share)
                        // Setting ClipData as well as EXTRA_STREAM lets the read grant cover the
                        // URI when the chooser forwards the intent.
                        val clipData = ClipData.newUri(shareCtx.contentResolver, clipLabel, fileUri)
                        sendIntent.clipData = clipData
                        sendIntent.putExtra("android.intent.extra.STREAM", fileUri)
                        // This is FLAG_GRANT_READ_URI_PERMISSION. Without it the receiving app
                        // can't open the content URI.
                        val flagGrantRead = 1
                        sendIntent.addFlags(flagGrantRead)

                        val shareTitle = postQuizFragment.resources.getString(2132018094)
                        val chooserIntent = Intent.createChooser(sendIntent, shareTitle)
                        shareCtx.startActivity(chooserIntent)
                        return
                    }
                }
                // Reached when either lookup returned null. missingId holds the resource that was
                // not found.
                throw NullPointerException(
                    "Missing required view with ID: ".plus(shareView.resources.getResourceName(missingId))
                )
            }

            1 -> {
                val clickedDialog = arg1 as SimpleDialogFragment
                // Stops the loader on the tapped dialog and closes it before the error dialog
                // replaces it.
                clickedDialog.setButtonLoading(R.id.loader, false)
                clickedDialog.dismiss()

                val checker = arg2 as ExamUpdateChecker
                val contentErrorPresenter = checker.contentErrorPresenter
                val exam = arg3 as ExamMetadata
                // Built here so a retry re-checks this same exam.
                val retryAction = RetryExamAction(checker, exam, 0)
                val btn1Config = SimpleDialogFragment.ButtonConfig(
                    2131363241,
                    R.string.retry,
                    2132083120,
                    R.color.grey_ll,
                )
                val btn2Config = SimpleDialogFragment.ButtonConfig(
                    2131362141,
                    R.string.level_up_button_continue,
                    2132083121,
                    R.color.primary_blue,
                )
                val buttonConfigs = arrayOf(btn1Config, btn2Config)
                val contentMessage = contentErrorPresenter.context.getString(R.string.content_error_content_not_available)

                val simpleDialog = SimpleDialogFragment()
                val bundle = Bundle()
                bundle.putInt("titleId", R.string.error)
                bundle.putString("message", contentMessage)
                bundle.putParcelableArray("buttonConfigs", buttonConfigs)
                // Not cancelable, so the user must choose retry or continue.
                bundle.putBoolean("isCancelable", false)
                simpleDialog.arguments = bundle
                val tag = "ExamContentErrorDialog"
                simpleDialog.show(contentErrorPresenter.fragmentManager, tag)

                simpleDialog.buttonClickListener =
                    ContentErrorButtonHandler(retryAction, simpleDialog, contentErrorPresenter, 0)
                return
            }

            2 -> {
                // Runs the left or right action once the swipe passes a threshold.
                val offset = arg3 as MutableFloatState
                // The offset must pass ±300. Below -300 runs arg1, above 300 runs arg2, and
                // anything from -300 to 300 runs neither.
                val swipeLeftThreshold = -300.0f
                val swipeRightThreshold = 300.0f
                if (offset.floatValue < swipeLeftThreshold) {
                    (arg1 as Function0<*>).invoke()
                } else if (offset.floatValue > swipeRightThreshold) {
                    (arg2 as Function0<*>).invoke()
                }
                return
            }

            else -> {
                // The enum ordinal picks the action, so reordering that enum's constants changes
                // the behavior. Ordinals above 5 throw.
                val eventIdx = (arg1 as UpdateDialogState).option.type.ordinal
                val switchExamVM = arg2 as SwitchExamVM
                val viewModelLazy = switchExamVM.viewModel
                when (eventIdx) {
                    0 -> {
                        viewModelLazy.value.refresh()
                    }
                    1 -> {
                        switchExamVM.dialog?.dismiss()
                        val selectedItem = viewModelLazy.value.currentState().selectedItem
                        // An assignment starts only when the selected item is a PrebuiltQuizSource
                        // with a quiz. Otherwise the dialog just closes.
                        val quiz = (selectedItem as? PrebuiltQuizSource)?.prebuiltQuiz
                        val assignment = if (quiz != null) AssignmentStart(quiz) else null
                        if (assignment != null) {
                            val analytics = switchExamVM.analytics
                            val assignmentId = assignment.prebuiltQuiz.objectId
                            val analyticsState = analytics.state
                            val user = analyticsState.user
                            val exam = analyticsState.selectedExamData.examMetadata
                            if (user != null && exam != null) {
                                val tracker = TrackerProvider.tracker
                                val examGuid = exam.examInfo.guid.uppercase(Locale.ROOT)
                                val orgId: String? = user.organization?.objectId
                                val userDomain = UserDomains.of(user.email)
                                val event = TrackingEvent()
                                event.eventType = "Assignment Started"
                                event.eventProperties = mapOf<String, Any?>(
                                    "assignmentId" to assignmentId,
                                    "bundleId" to "YOUR_BUNDLE_ID",
                                    "client" to "Android",
                                    "clientAppId" to "com.example.android.medical",
                                    "clientVersion" to "3.23.1",
                                    "examGuid" to examGuid,
                                    *(if (orgId != null) arrayOf("organizationId" to orgId) else emptyArray<Pair<String, String>>()),
                                    "userDomain" to userDomain,
                                )
                                tracker.track(event)
                            }
                            // Tracking runs before the callback. If no callback is set, nothing
                            // else happens.
                            switchExamVM.onAssignmentStarted?.invoke(assignment)
                        }
                    }
                    2 -> {
                        // cancel() fires the dialog's cancel listener, which dismiss() does not.
                        switchExamVM.dialog?.cancel()
                    }
                    3 -> {
                        switchExamVM.dialog?.dismiss()
                        val sheetUtil = switchExamVM.switchExamSheetUtil
                        // The old sheet is dismissed first so that currentSheet always refers to
                        // the sheet on screen.
                        sheetUtil.currentSheet?.dismiss()
                        val switchFragment = SwitchExamFragment()
                        val tag = "SwitchExamFragment"
                        switchFragment.show(sheetUtil.fragmentManager, tag)
                        sheetUtil.currentSheet = switchFragment
                    }
                    4 -> {
                        switchExamVM.dialog?.dismiss()
                        val sheetUtil = switchExamVM.switchExamSheetUtil
                        sheetUtil.open()
                    }
                    5 -> {
                        val vmAction = viewModelLazy.value
                        // Clears the selection and returns to page 1 before the final call.
                        val clearedState = vmAction.currentState().copy(
                            selectedItem = EmptySelection,
                            page = 1,
                        )
                        vmAction.setState(clearedState)
                        s0.r.b(arg3 as s0.r)
                    }
                    else -> {
                        throw NoWhenBranchMatchedException()
                    }
                }
                return
            }
        }
    }
}
