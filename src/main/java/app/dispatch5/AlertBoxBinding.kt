package app.dispatch5

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.cyriro.android.R
import views.requireChildView

/** Binding of R.layout.alert_box, a merge layout: its root is the view it is inflated into. */
class AlertBoxBinding(val message: TextView) : ViewBinding {

    override fun getRoot(): View = message.parent as View

    companion object {
        @JvmStatic
        fun bind(rootView: View) = AlertBoxBinding(message = requireChildView(rootView, R.id.message))
    }
}
