package views

import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.cyriro.android.util.AccessibleText
import com.google.android.material.button.MaterialButton

/** The child of rootView with this id, looked up as generated view bindings do. */
fun <T : View> requireChildView(rootView: View, @IdRes id: Int): T =
    ViewBindings.findChildViewById(rootView, id)
        ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

fun TextView.setTextColorRes(@ColorRes colorRes: Int) {
    setTextColor(ContextCompat.getColorStateList(context, colorRes))
}

/** Tints the button's content, its label and icon, with a colour resource. */
fun MaterialButton.setTintRes(@ColorRes colorRes: Int) {
    val tint = ContextCompat.getColorStateList(context, colorRes)
    setTextColor(tint)
    iconTint = tint
}

fun TextView.setAccessibleText(value: AccessibleText) {
    text = value.text
    contentDescription = value.contentDescription
}
