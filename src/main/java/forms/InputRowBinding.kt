package forms

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText

/** The views of an input row: the text field, its button and label. */
class InputRowBinding(
    private val rootView: ConstraintLayout,
    val button: MaterialButton,
    val labelInputWrapper: ConstraintLayout,
    val valueLabel: TextView,
    val valueInput: TextInputEditText,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
