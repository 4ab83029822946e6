/*
 * Turns a HeaderState into the quiz screen's header. The page indicator takes the header's own
 * visibility, the review toolbar and badge show only when a review toolbar state is present, and
 * the timer button shows only when a timer state is present. These visibilities go into every
 * constraint set and onto the live views, and then the present states fill in their texts.
 */
package app.handlers

import android.content.res.ColorStateList
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import bindings.QuizScreenBinding
import com.cyriro.android.R

/**
 * Shows the header (TakeQuizSelector 1) on the quiz screen. Visibility lives in the motion layout's
 * constraint sets, so each set gets the header's visibilities; the review toolbar and the timer get
 * their texts.
 */
class ConstraintSetUpdater(
    val kind: Int,
    val constraintSets: List<ConstraintSet>,
    val binding: QuizScreenBinding,
) : (HeaderState) -> Unit {

    override fun invoke(header: HeaderState) {
        val toolbar = header.reviewModeToolbarState
        val timer = header.timerState
        val visibilities = mapOf(
            R.id.pageIndicator to header.pageIndicatorVisibility,
            R.id.takeQuizToolbar to if (toolbar != null) View.VISIBLE else View.GONE,
            R.id.reviewBadge to if (toolbar != null) View.VISIBLE else View.GONE,
            R.id.actionButton to if (timer != null) View.VISIBLE else View.GONE,
        )
        // A motion layout reapplies a set's visibilities on each transition, so setting only the
        // views would be undone at the next state change.
        constraintSets.forEach { set -> visibilities.forEach { (id, visibility) -> set.setVisibility(id, visibility) } }
        // findViewById can return null for an id the layout lacks, and such ids are skipped.
        visibilities.forEach { (id, visibility) -> binding.motionLayout.findViewById<View>(id)?.visibility = visibility }
        if (toolbar != null) {
            binding.toolbar.title = toolbar.title
            binding.toolbar.subtitle = toolbar.subtitle.text
            binding.toolbar.contentDescription = toolbar.subtitle.contentDescription
        }
        if (timer != null) {
            // textColor is a resource id, resolved once so the same color serves both the text and
            // the icon tint.
            val color = ContextCompat.getColor(binding.root.context, timer.textColor)
            binding.actionButton.text = timer.text
            binding.actionButton.setTextColor(color)
            binding.actionButton.setIconResource(timer.iconRes)
            binding.actionButton.iconTint = ColorStateList.valueOf(color)
        }
    }
}
