package com.cyriro.android.base

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.BundleCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import app.ui.base.ClickListener
import com.cyriro.android.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import design.TextWeight
import kotlinx.parcelize.Parcelize
import views.requireChildView

/**
 * A dialog with a title ("titleId", or "titleText"), a "message" and one button per
 * "buttonConfigs" entry; "isCancelable" says whether back and outside taps close it. A tapped
 * button's id goes to [buttonClickListener], then the dialog closes.
 */
class SimpleDialogFragment : AppCompatDialogFragment() {

    /** Told the id of the tapped button. */
    var buttonClickListener: ((Int) -> Unit)? = null

    /** Runs when the dialog is dismissed, whatever closed it. */
    var onButton1: (() -> Unit)? = null

    /** Runs when the dialog is cancelled with back or an outside tap. */
    var onButton2: (() -> Unit)? = null

    private val loadingLabel by lazy { getString(R.string.accessibleActionLoading) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = requireArguments().getBoolean("isCancelable", true)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val arguments = requireArguments()
        val view = layoutInflater.inflate(R.layout.simple_dialog, null)
        val title = requireChildView<TextView>(view, R.id.simpleDialogTitle)
        val titleText = if (arguments.containsKey("titleId")) getString(arguments.getInt("titleId")) else arguments.getString("titleText")
        title.text = titleText
        title.isVisible = titleText != null
        requireChildView<TextView>(view, R.id.simpleDialogMessage).text = arguments.getString("message")

        val buttons = requireChildView<LinearLayout>(view, R.id.simpleDialogButtons)
        val configs = BundleCompat.getParcelableArray(arguments, "buttonConfigs", ButtonConfig::class.java) ?: emptyArray()
        for (config in configs.map { it as ButtonConfig }) {
            val button = MaterialButton(ContextThemeWrapper(requireContext(), config.style))
            button.id = config.buttonId
            button.setText(config.buttonText)
            button.setTextColor(ContextCompat.getColorStateList(requireContext(), config.customTextColor))
            button.typeface = ResourcesCompat.getFont(requireContext(), config.weight.fontRes)
            button.setOnClickListener(ClickListener(1, this, button))
            buttons.addView(button, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        return MaterialAlertDialogBuilder(requireContext()).setView(view).create()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onButton2?.invoke()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onButton1?.invoke()
    }

    /**
     * While loading, the button is disabled and says so to screen readers. Does nothing once the
     * dialog's views are gone.
     */
    fun setButtonLoading(@IdRes buttonId: Int, loading: Boolean) {
        val button = dialog?.findViewById<View>(buttonId) ?: return
        button.isEnabled = !loading
        ViewCompat.setStateDescription(button, if (loading) loadingLabel else "")
    }

    /**
     * One button: its view id, label, style, text colour and label weight.
     */
    @Parcelize
    data class ButtonConfig(
        @IdRes val buttonId: Int,
        @StringRes val buttonText: Int,
        @StyleRes val style: Int,
        @ColorRes val customTextColor: Int,
        val weight: TextWeight = TextWeight.SEMI_BOLD
    ) : Parcelable
}
