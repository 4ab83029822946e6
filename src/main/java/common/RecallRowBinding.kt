/*
 * Inflates level_up_recall_row without attaching it to the parent, so the caller adds root itself.
 * The lock icon, title and description are looked up once, so callers reach them as fields.
 */
package common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.cyriro.android.R
import views.requireChildView

/** Binding of the level-up recall-challenge row (R.layout.level_up_recall_row). */
class RecallRowBinding(
    private val rootView: LinearLayout,
    val lockIcon: ImageView,
    val titleText: TextView,
    val descriptionText: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): RecallRowBinding {
            val root = inflater.inflate(R.layout.level_up_recall_row, parent, false)
            // The cast requires the layout's root to be a LinearLayout. Any other root throws
            // ClassCastException here.
            return RecallRowBinding(
                root as LinearLayout,
                requireChildView(root, R.id.recallLockIcon),
                requireChildView(root, R.id.recallTitleText),
                requireChildView(root, R.id.recallDescriptionText),
            )
        }
    }
}
