package labels

import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** The views of a label row. */
class HandlerHolder(private val rootView: LinearLayout, val labelView: TextView) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
