/*
 * Holds the select-subjects screen's back, close and continue buttons, its title and its pager.
 * There is no inflate or bind, so it is built from views passed in.
 */
package databinding

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.button.MaterialButton

/** Binding of the level-up select-subjects screen (layout 2131558485). */
class LevelUpSelectSubjectsBinding(
    private val rootView: ConstraintLayout,
    val backButton: MaterialButton,
    val closeButton: MaterialButton,
    val continueButton: Button,
    val titleText: TextView,
    val pager: ViewPager2,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
