package cards

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.cyriro.android.widget.BorderedCardView
import com.cyriro.android.widget.HighlightingTextView

/** The views of a question row: its card, four icons, the question text and the title. */
class QuestionRowBinding(
    private val rootView: FrameLayout,
    val card: BorderedCardView,
    val flagIcon: ImageView,
    val lockIcon: ImageView,
    val correctIcon: ImageView,
    val incorrectIcon: ImageView,
    val highlightingText: HighlightingTextView,
    val title: TextView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}
