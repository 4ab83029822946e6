/*
 * Holds the level-up scoring screen's button, progress widget and two texts. It has no inflate or
 * bind, so its maker passes the views in.
 */
package databinding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.cyriro.android.widget.LevelUpProgressWidget

/** Binding of the level-up scoring screen (fragment_level_up_scoring). */
class LevelUpScoringBinding(
    private val rootView: LinearLayout,
    val button: Button,
    val widget: LevelUpProgressWidget,
    val description: TextView,
    val heading: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
