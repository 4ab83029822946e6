/*
 * Gives typed access to the views of a level-up subject row; getRoot returns the row's
 * LinearLayout.
 */
package bindings

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Binding of a level-up subject row (layout 2131558557). */
class SubjectRowBinding(
    private val rootView: LinearLayout,
    val checkIcon: ImageView,
    val subtitleText: TextView,
    val levelsLayout: ConstraintLayout,
    val levelsFlow: Flow,
    val radioButton: RadioButton,
    val titleText: TextView,
) : ViewBinding {
    /**
     * The return type is LinearLayout rather than View, so callers get the root's own type without
     * a cast.
     */
    override fun getRoot(): LinearLayout = rootView
}
