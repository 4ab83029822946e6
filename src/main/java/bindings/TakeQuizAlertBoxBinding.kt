package bindings

import android.view.View
import android.widget.Button
import androidx.viewbinding.ViewBinding
import com.google.android.material.card.MaterialCardView

/** The take-quiz screen's break card and its resume button. */
class TakeQuizAlertBoxBinding(private val rootView: MaterialCardView, val actionButton: Button) : ViewBinding {
    override fun getRoot(): View = rootView
}
