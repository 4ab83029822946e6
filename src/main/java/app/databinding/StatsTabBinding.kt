/*
 * Holds the stats tab's views so screens reach them without their own lookups. The inflate method
 * builds R.layout.stats_tab, finds each child in it by id and passes them to the constructor in
 * parameter order. Any id listed there must therefore exist in stats_tab, and the root cast needs
 * a FrameLayout root.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.cyriro.android.R
import com.cyriro.android.widget.GaugeView
import views.requireChildView

/** Binding of the stats tab (R.layout.stats_tab): the collapsing header over the list. */
class StatsTabBinding(
    private val rootView: FrameLayout,
    val contentContainer: FrameLayout,
    val motionLayout: MotionLayout,
    val toolbar: View,
    val examNameText: TextView,
    val examDateView: TextView,
    val examDateCircle: View,
    val scoreText: TextView,
    val gauge: GaugeView,
    val averageScoreText: TextView,
    val communityScoreText: TextView,
    val recyclerView: RecyclerView,
) : ViewBinding {
    /**
     * ViewBinding asks for the root view, which here is the FrameLayout the binding was inflated
     * from.
     */
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): StatsTabBinding {
            // The parent is passed only so the root gets layout params from it; attaching is left
            // to the next line.
            val root = inflater.inflate(R.layout.stats_tab, parent, false)
            // This is the hand-made attach: with attachToParent true but a null parent, the safe
            // call adds nothing.
            if (attachToParent) parent?.addView(root)
            // Argument order must match the constructor's parameters. The gauge is looked up under
            // R.id.statsGauge.
            return StatsTabBinding(
                root as FrameLayout,
                requireChildView(root, R.id.contentContainer),
                requireChildView(root, R.id.motionLayout),
                requireChildView(root, R.id.toolbar),
                requireChildView(root, R.id.examNameText),
                requireChildView(root, R.id.examDateView),
                requireChildView(root, R.id.examDateCircle),
                requireChildView(root, R.id.scoreText),
                requireChildView(root, R.id.statsGauge),
                requireChildView(root, R.id.averageScoreText),
                requireChildView(root, R.id.communityScoreText),
                requireChildView(root, R.id.recyclerView),
            )
        }
    }
}
