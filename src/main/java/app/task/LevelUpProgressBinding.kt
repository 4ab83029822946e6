package app.task

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.cyriro.android.widget.LevelUpGauge

/**
 * Binding of R.layout.level_up_progress_widget, a merge layout that LevelUpProgressWidget
 * inflates into itself (root).
 */
class LevelUpProgressBinding(
    private val rootView: View,
    val doneBadge: View,
    val doneIcon: ImageView,
    val gauge: LevelUpGauge,
    val label: TextView,
    val pendingView: View,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
