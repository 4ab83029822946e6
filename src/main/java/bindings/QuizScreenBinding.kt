package bindings

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding
import com.cyriro.android.takequiz.QuizPageIndicatorView
import com.cyriro.android.takequiz.questiongridsheet.QuestionGridSheet
import com.cyriro.android.widget.QuestionImagePhotoView
import com.cyriro.android.widget.StateSavingMotionLayout
import com.google.android.material.button.MaterialButton

/**
 * Binding of the take-quiz layout (TakeQuizFragment.inflateBinding). [motionLayout] holds the quiz
 * with its break card ([alertBox]) and question grid ([gridSheet]); [overlayLayout] shows a zoomed
 * question image over it.
 */
class QuizScreenBinding(
    private val rootView: FrameLayout,
    val alertBox: TakeQuizAlertBoxBinding,
    val composeTakeQuiz: ComposeView,
    val gridSheet: QuestionGridSheet,
    val motionLayout: StateSavingMotionLayout,
    val reviewBadge: TextView,
    val toolbar: Toolbar,
    val pageIndicator: QuizPageIndicatorView,
    val photoPositionIndicator: TextView,
    val photoView: QuestionImagePhotoView,
    val actionButton: MaterialButton,
    val overlayLayout: FrameLayout,
    val alertBoxClose: ImageView,
    val composeQuizFooter: ComposeView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
