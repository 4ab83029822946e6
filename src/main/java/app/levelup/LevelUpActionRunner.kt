/*
 * Runs one of three deferred actions chosen by kind, each taking its inputs from three untyped
 * slots that are cast only when invoked, so the caller must fill the slots in the order that kind
 * expects. Kind 0 logs a share-tap analytics event, renders the share layout offscreen into a PNG
 * in the cache directory and opens a share chooser for it through a FileProvider URI. Kind 1
 * replaces a dialog with a non-cancelable content-error dialog that offers a retry. Kind 2 fires
 * one of two callbacks once a swipe offset passes 300 in either direction, and any other kind
 * returns without effect.
 */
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
import app.util.EmailUtils
import app.ui2.ExamUpdateChecker
import app.ui2.UpdateDialogAction
import com.cyriro.android.R
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.base.SimpleDialogFragment
import com.cyriro.android.takequiz.postquizanimation.PostQuizAnimationFragment
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import p5.Analytics
import p5.EventBuilder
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
     * with the wrong arguments throws ClassCastException. The branch of any other kind (an
     * assignment start from an exam sheet, whose types no file holds) is left out of the build
     * (LevelUpActionRunner.kt.left-out).
     */
    override fun invoke() {
        when (kind) {
            0 -> {
                // Shares a rendered "all levels complete" card as a PNG image.
                val subjectName = (arg1 as LevelUpSubjectHolder).subjectName ?: return
                // The subject name was already checked above, so a null name means no event is
                // logged and nothing is rendered; the fragment's analytics state supplies both the
                // user and the selected exam.
                val postQuizFragment = arg2 as PostQuizAnimationFragment
                val analyticsState = postQuizFragment.viewModel.analytics.amplitudeWrapper
                val user = analyticsState.user
                val exam = analyticsState.selectedExamData.examMetadata

                // The event is sent only when both a user and selected exam metadata exist; the
                // image share below goes ahead either way.
                if (user != null && exam != null) {
                    val tracker = Analytics.tracker
                    // Uppercasing with Locale.ROOT gives the same GUID on every device locale, for
                    // example no dotless i under a Turkish locale.
                    val level2 = exam.compositeKey.examGuid.uppercase(Locale.ROOT)
                    val orgId: String? = user.organization?.objectId
                    val userDomain = EmailUtils.domainOf(user.email)
                    val event = EventBuilder()
                    event.eventType = "Level Up All Subjects Complete Share Button Tapped"
                    // organizationId is spread in only when the organization has an objectId, so
                    // the key is left out rather than sent as null; userDomain is derived from the
                    // user's email.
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
                // A fresh ConstraintLayout that is never attached to a window serves as the
                // offscreen root the share card is inflated into.
                val shareView = ConstraintLayout(ctx)
                val layoutInflater = LayoutInflater.from(ctx)
                layoutInflater.inflate(R.layout.level_up_share_layout, shareView)
                // missingId records which required lookup failed, so the exception at the end
                // names the first ID when that ImageView is absent and the subject-name TextView
                // otherwise.
                var missingId = 2131362423
                if (ViewFinder.findChildViewById(2131362423, shareView) as ImageView? != null) {
                    missingId = R.id.level_up_subject_name
                    val subjectNameView = ViewFinder.findChildViewById(R.id.level_up_subject_name, shareView) as TextView?
                    if (subjectNameView != null) {
                        // A fully transparent background, so pixels outside the card stay
                        // see-through in the PNG.
                        shareView.setBackgroundColor(0x00000000)
                        val enthusiasticMessage = shareView.resources.getString(
                            R.string.enthusiastic_level_up_subject_message,
                            subjectName,
                        )
                        subjectNameView.text = enthusiasticMessage

                        // Because the view is never attached, it has to be measured and laid out
                        // by hand; without this, isLaidOut stays false and the check below throws,
                        // and width and height stay zero.
                        shareView.measure(0, 0)
                        shareView.layout(0, 0, shareView.measuredWidth, shareView.measuredHeight)

                        val argb8888 = Bitmap.Config.ARGB_8888
                        if (!shareView.isLaidOut) {
                            throw IllegalStateException("View needs to be laid out before calling drawToBitmap()")
                        }
                        val width = shareView.width
                        val height = shareView.height
                        // ARGB_8888 keeps an alpha channel, which the transparent background
                        // relies on.
                        val bitmap = Bitmap.createBitmap(width, height, argb8888)
                        val canvas = Canvas(bitmap)
                        val scrollXf = shareView.scrollX.toFloat()
                        val scrollYf = shareView.scrollY.toFloat()
                        // Shifting by the negative scroll draws the content as currently scrolled;
                        // a freshly built view has scroll 0,0, so this causes no shift.
                        canvas.translate(-scrollXf, -scrollYf)
                        shareView.draw(canvas)

                        // In the cache folder (Android's default temp directory, not the JVM's):
                        // getUriForFile throws IllegalArgumentException unless the provider's
                        // configured paths cover it.
                        val tempFile = File.createTempFile("example_alllevelscomplete-", ".png", ctx.cacheDir)
                        // The whole bitmap is written and the stream closed before the URI is
                        // handed out, so the receiving app reads a complete file; PNG is lossless
                        // and ignores the quality value of 100.
                        val fileOutputStream = FileOutputStream(tempFile)
                        val pngFormat = Bitmap.CompressFormat.PNG
                        val quality = 100
                        bitmap.compress(pngFormat, quality, fileOutputStream)
                        fileOutputStream.flush()
                        fileOutputStream.close()

                        val authority = "com.example.android.medical.fileprovider"
                        // The authority must match a FileProvider declared for the app, or
                        // getUriForFile throws IllegalArgumentException.
                        val fileUri = FileProvider.getUriForFile(shareView.context, authority, tempFile)

                        val shareCtx = levelUpRef.context
                        val sendIntent = Intent("android.intent.action.SEND")
                        sendIntent.type = "image/png"
                        val clipLabel = postQuizFragment.resources.getString(R.string.level_up_share)
                        // The URI is set both as ClipData and as the stream extra, and ClipData is
                        // what lets the read grant added below reach the receiving app.
                        val clipData = ClipData.newUri(shareCtx.contentResolver, clipLabel, fileUri)
                        sendIntent.clipData = clipData
                        sendIntent.putExtra("android.intent.extra.STREAM", fileUri)
                        val flagGrantRead = 1
                        sendIntent.addFlags(flagGrantRead)

                        val shareTitle = postQuizFragment.resources.getString(2132018094)
                        val chooserIntent = Intent.createChooser(sendIntent, shareTitle)
                        shareCtx.startActivity(chooserIntent)
                        // Returning here skips the exception below, which is reached only when a
                        // view lookup has failed.
                        return
                    }
                }
                // getResourceName turns the numeric missingId into a readable resource name for
                // the message.
                throw NullPointerException(
                    "Missing required view with ID: ".plus(shareView.resources.getResourceName(missingId))
                )
            }

            1 -> {
                // The dialog that triggered this has its button's loading state cleared and is
                // dismissed before the error dialog takes its place.
                val clickedDialog = arg1 as SimpleDialogFragment
                clickedDialog.setButtonLoading(2131362265, false)
                clickedDialog.dismiss()

                val checker = arg2 as ExamUpdateChecker
                val contentErrorPresenter = checker.updateCheckDialogUtil
                val exam = arg3 as ExamMetadata
                // Captures the checker and exam so the retry button's handler below can use them.
                val retryAction = UpdateDialogAction(checker, exam, 0)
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
                // The listener below compares clicks against the ID given to the first config.
                val buttonConfigs = arrayOf(btn1Config, btn2Config)
                val contentMessage = contentErrorPresenter.resources.getString(R.string.content_error_content_not_available)

                val simpleDialog = SimpleDialogFragment()
                // The content goes into fragment arguments, which Android restores if the fragment
                // is recreated.
                val bundle = Bundle()
                bundle.putInt("titleId", R.string.error)
                bundle.putString("message", contentMessage)
                bundle.putParcelableArray("buttonConfigs", buttonConfigs)
                bundle.putBoolean("isCancelable", false)
                simpleDialog.arguments = bundle
                val tag = "ExamContentErrorDialog"
                // Shown on the presenter's fragment manager under a fixed tag.
                simpleDialog.show(contentErrorPresenter.fragmentManager, tag)

                // Retry loads the exam again; Continue only closes the dialog, as every button does.
                simpleDialog.buttonClickListener = { buttonId ->
                    if (buttonId == 2131363241) retryAction(simpleDialog)
                }
                return
            }

            2 -> {
                // Runs the left or right action once the swipe passes a threshold.
                val offset = arg3 as MutableFloatState
                // Both bounds are strict: an offset of -350 runs arg1, 350 runs arg2, and anything
                // from -300 to 300 inclusive runs neither.
                val swipeLeftThreshold = -300.0f
                val swipeRightThreshold = 300.0f
                if (offset.floatValue < swipeLeftThreshold) {
                    (arg1 as Function0<*>).invoke()
                } else if (offset.floatValue > swipeRightThreshold) {
                    (arg2 as Function0<*>).invoke()
                }
                return
            }
        }
    }
}
