package app.levelup

import android.os.Bundle
import androidx.compose.runtime.MutableFloatState
import app.ui2.ExamUpdateChecker
import app.ui2.UpdateDialogAction
import com.cyriro.android.R
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.base.SimpleDialogFragment

// Holds the arguments of one of several callbacks, selected by kind.
public class LevelUpActionRunner(
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val kind: Int,
) : () -> Unit {

    /**
     * kind picks the branch, and each branch casts arg1 to arg3 to its own types, so a kind paired
     * with the wrong arguments throws ClassCastException. Kind 0 (the level-up share card, which
     * needs the post-quiz animation screen) and the branch of any other kind are left out of the
     * build (LevelUpActionRunner.kt.left-out).
     */
    override fun invoke() {
        when (kind) {
            1 -> {
                val clickedDialog = arg1 as SimpleDialogFragment
                // Stops the loader on the tapped dialog and closes it before the error dialog
                // replaces it.
                clickedDialog.setButtonLoading(2131362265, false)
                clickedDialog.dismiss()

                val checker = arg2 as ExamUpdateChecker
                val contentErrorPresenter = checker.updateCheckDialogUtil
                val exam = arg3 as ExamMetadata
                // Built here so a retry re-checks this same exam.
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
                val buttonConfigs = arrayOf(btn1Config, btn2Config)
                val contentMessage = contentErrorPresenter.resources.getString(R.string.content_error_content_not_available)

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

                // Retry loads the exam again; Continue only closes the dialog, as every button does.
                simpleDialog.buttonClickListener = { buttonId ->
                    if (buttonId == 2131363241) retryAction(simpleDialog)
                }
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
        }
    }
}
