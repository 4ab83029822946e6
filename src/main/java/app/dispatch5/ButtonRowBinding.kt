package app.dispatch5

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** Binding of a row that is or holds one button; [kind] is the merged binding's tag. */
class ButtonRowBinding(val kind: Int, private val rootView: View, val button: TextView) : ViewBinding {
    override fun getRoot(): View = rootView
}
