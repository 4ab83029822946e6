package app.databinding

import android.view.View
import android.widget.TextView
import android.widget.ToggleButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding
import com.cyriro.android.widget.BarChartView

/**
 * Binding of the quiz-scores card's content (layout 2131558703): the chart with its four grid
 * lines, the score, detail and note texts, and the toggle between the chart and its text
 * description.
 */
class QuizScoresBinding(
    private val rootView: ConstraintLayout,
    val titleText: TextView,
    val contentView: BarChartView,
    val gridLineOne: View,
    val gridLineTwo: View,
    val gridLineThree: View,
    val gridLineFour: View,
    val chartGroup: Group,
    val scoreText: TextView,
    val detailText: TextView,
    val noteText: TextView,
    val toggle: ToggleButton,
) : ViewBinding {
    /** The chart's description in words, shown in place of the chart while the toggle is on. */
    val textDescription: TextView
        get() = detailText

    override fun getRoot(): View = rootView
}
