package app.databinding

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** Binding of a layout whose root is or holds one title; [kind] is the merged binding's tag. */
class ListRowBinding(val kind: Int, private val rootView: View, val title: TextView) : ViewBinding {
    override fun getRoot(): View = rootView
}
