/*
 * Holds the five views of a labelled text field with an inline error; bind looks each one up by id
 * under the view the layout was merged into.
 */
package app.dispatch5

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.cyriro.android.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import views.requireChildView

/** Binding of R.layout.text_field, a merge layout: its root is the view it is inflated into. */
class TextFieldBinding(
    val label: TextView,
    val errorMessage: TextView,
    val inlineLabelAndErrorContainer: LinearLayout,
    val editText: TextInputEditText,
    val inputLayout: TextInputLayout,
) : ViewBinding {

    /**
     * Only valid once inputLayout sits in a parent; the cast throws if it has none.
     */
    override fun getRoot(): View = inputLayout.parent as View

    companion object {
        /**
         * Lets Java callers use TextFieldBinding.bind without going through the companion.
         */
        @JvmStatic
        fun bind(rootView: View) = TextFieldBinding(
            label = requireChildView(rootView, R.id.fieldLabel),
            errorMessage = requireChildView(rootView, R.id.errorMessage),
            inlineLabelAndErrorContainer = requireChildView(rootView, R.id.inlineTextContainer),
            editText = requireChildView(rootView, R.id.editText),
            inputLayout = requireChildView(rootView, R.id.inputLayout),
        )
    }
}
