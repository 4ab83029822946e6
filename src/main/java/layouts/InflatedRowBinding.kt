/*
 * Inflates the row under parent so it gets that parent's layout params, but doesn't attach it,
 * then wraps the LinearLayout root.
 */
package layouts

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.cyriro.android.R

/** The flagged tab's empty row, a text in a LinearLayout. */
class InflatedRowBinding(val rootLayout: LinearLayout) : ViewBinding {
    override fun getRoot(): LinearLayout = rootLayout

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): InflatedRowBinding =
            InflatedRowBinding(inflater.inflate(R.layout.item_question_empty_flagged, parent, false) as LinearLayout)
    }
}
