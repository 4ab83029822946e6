/*
 * Wraps a MaterialButton and a circular progress indicator into a button that can switch to a
 * loading look. init reads a style attribute that picks the idle and loading background tints and
 * the indicator colours. setLoading then swaps the tint, clears or restores the label, and shows
 * or hides the indicator. The text property keeps the label even while loading, so it can be put
 * back afterwards. Enabled state, click listeners and clicks() are forwarded to the inner button,
 * not to this frame.
 */
package com.cyriro.android.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import buttons.LoadingButtonBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.cyriro.android.R
import com.jakewharton.rxbinding4.view.clicks
import views.setTintRes
import widgets.ButtonStyle

class PPLoadingButton(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    private val binding: LoadingButtonBinding

    private val loadingText = resources.getString(R.string.accessibleActionLoading)

    /**
     * Read by the text setter: while this is true, a new label is stored but not shown.
     */
    private var loading = false
    /**
     * These are the FILLED values; init overwrites both from the chosen style.
     */
    private var loadingTint: ColorStateList = ColorStateList.valueOf(context.getColor(R.color.teal_700))
    private var idleTint: ColorStateList = context.getColorStateList(R.color.orange)

    /**
     * Example: calling setLoading(true), then setting text to "Save", then calling
     * setLoading(false) shows "Save", because the setter kept it in the field.
     */
    var text: CharSequence = ""
        set(value) {
            field = value
            if (!loading) {
                binding.button.text = value
            }
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.loading_button, this)

        val btn = findViewById<MaterialButton?>(R.id.button) ?: missingView(R.id.button)
        val prog =
            findViewById<CircularProgressIndicator?>(R.id.progressIndicator)
                ?: missingView(R.id.progressIndicator)
        binding = LoadingButtonBinding(button = btn, progressIndicator = prog)

        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.LoadingButton, 0, 0)
        attributes.apply {
            try {
                @ColorRes val backgroundTintResId: Int
                @ColorRes val trackColorResId: Int
                @ColorRes val indicatorColorResId: Int

                // The stored integer is used as an index into ButtonStyle.ALL. FILLED's ordinal is
                // used when the attribute is absent.
                val buttonStyle = getInt(R.styleable.LoadingButton_loadingButtonStyle, ButtonStyle.FILLED.ordinal)
                ButtonStyle.ALL[buttonStyle].run {
                    when (this) {
                        ButtonStyle.FILLED -> {
                            loadingTint = ColorStateList.valueOf(context.getColor(R.color.teal_700))
                            // If the colour state list lookup returns null, the earlier idleTint
                            // is kept; the other styles below do the same.
                            idleTint = ContextCompat.getColorStateList(context, R.color.orange) ?: idleTint
                            backgroundTintResId = R.color.orange_on_teal
                            trackColorResId = R.color.teal_500
                            indicatorColorResId = R.color.teal_200
                        }
                        ButtonStyle.TINTED -> {
                            loadingTint = ColorStateList.valueOf(context.getColor(R.color.tintedButtonLoadingColor))
                            idleTint = ContextCompat.getColorStateList(context, R.color.tintedButtonBackgroundColor)
                                ?: idleTint
                            backgroundTintResId = R.color.tintedButtonForegroundColor
                            trackColorResId = R.color.pink_200
                            indicatorColorResId = R.color.pink
                        }
                        ButtonStyle.DANGER -> {
                            loadingTint = ColorStateList.valueOf(context.getColor(R.color.danger_green_700))
                            idleTint = ContextCompat.getColorStateList(context, R.color.danger_green) ?: idleTint
                            backgroundTintResId = R.color.danger_green_on_loading
                            trackColorResId = R.color.teal_500
                            indicatorColorResId = R.color.teal_200
                        }
                    }
                }
                // idleTint is the background the button shows until setLoading(true) is called.
                binding.button.backgroundTintList = idleTint
                binding.button.setTintRes(backgroundTintResId)
                binding.progressIndicator.setTrackColor(context.getColor(trackColorResId))
                binding.progressIndicator.setIndicatorColor(context.getColor(indicatorColorResId))

                // Assigning through the text setter puts the label on the button, because loading
                // is still false here. isEnabled goes through the overridden setEnabled below.
                text = getString(R.styleable.LoadingButton_android_text) ?: ""
                isEnabled = getBoolean(R.styleable.LoadingButton_android_enabled, true)
            } finally {
                recycle()
            }
        }
    }

    private fun missingView(id: Int): Nothing {
        throw NullPointerException(
            "Missing required view with ID: " + resources.getResourceName(
                id
            )
        )
    }

    fun clicks() = binding.button.clicks()

    /**
     * Each call sets the tint, label, state description and indicator visibility from the flag
     * alone, so calls can repeat in any order.
     */
    fun setLoading(loading: Boolean) {
        this.loading = loading
        if (loading) {
            binding.button.backgroundTintList = loadingTint
            binding.button.text = ""
            // The hidden label is replaced by a spoken state description
            ViewCompat.setStateDescription(binding.button, loadingText)
        } else {
            binding.button.backgroundTintList = idleTint
            binding.button.text = text
            // Clears the loading state description once the label is visible again.
            ViewCompat.setStateDescription(binding.button, "")
        }
        binding.progressIndicator.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /**
     * Both this getter and setEnabled below use the inner button only; setEnabled never changes
     * the frame's own enabled flag.
     */
    override fun isEnabled() = binding.button.isEnabled

    override fun setEnabled(enabled: Boolean) {
        binding.button.isEnabled = enabled
    }

    override fun setOnClickListener(l: OnClickListener?) {
        binding.button.setOnClickListener(l)
    }

    /**
     * Resolves the resource and goes through the text setter, so the new label is also held back
     * while loading.
     */
    fun setText(@StringRes text: Int) {
        this.text = resources.getText(text)
    }

    fun setButtonLayoutParams(layoutParams: LayoutParams) {
        binding.button.layoutParams = layoutParams
    }
}
