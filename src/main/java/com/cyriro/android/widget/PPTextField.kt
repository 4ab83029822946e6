/*
 * Composite text input: a label and an error message above a Material TextInputLayout that holds
 * the edit text. init reads every setting from XML attributes and applies it to the inner views.
 * After that, the field is driven through showError and focus changes. Both go through
 * applyErrorStyle, which recolours the label and swaps the edit text background. Most getters and
 * setters, text changes and the input connection are forwarded to the inner edit text, so callers
 * can treat this layout as a single field.
 */
package com.cyriro.android.widget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputFilter.LengthFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.LinearLayout
import android.widget.TextView
import colors.ColorUtils
import com.jakewharton.rxbinding4.widget.textChanges
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.cyriro.android.R
import app.dispatch5.TextFieldBinding

class PPTextField(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private val binding: TextFieldBinding

    /**
     * Changing the flag restyles at once, using the edit text's current focus. It does not change
     * the error message's visibility, which is set only by the attributes in init.
     */
    var showError: Boolean = false
        set(value) {
            field = value
            applyErrorStyle(error = value, focused = binding.editText.hasFocus())
        }

    init {
        orientation = VERTICAL

        LayoutInflater.from(context).inflate(R.layout.text_field, this)

        val lbl = findViewById<TextView?>(R.id.fieldLabel) ?: missingView(R.id.fieldLabel)
        val err = findViewById<TextView?>(R.id.errorMessage) ?: missingView(R.id.errorMessage)
        val inline = findViewById<LinearLayout?>(R.id.inlineTextContainer)
                ?: missingView(R.id.inlineTextContainer)
        val et = findViewById<TextInputEditText?>(R.id.editText) ?: missingView(R.id.editText)
        val il = findViewById<TextInputLayout?>(R.id.inputLayout) ?: missingView(R.id.inputLayout)
        binding = TextFieldBinding(
            label = lbl,
            errorMessage = err,
            inlineLabelAndErrorContainer = inline,
            editText = et,
            inputLayout = il
        )

        // On each focus change the field restyles, and the current showError value still takes
        // priority over focus.
        binding.editText.onFocusChangeListener =
            OnFocusChangeListener { _, b -> applyErrorStyle(showError, b) }

        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.PPTextField, 0, 0)
        attributes.apply {
            try {
                val labelText = getString(R.styleable.PPTextField_labelText)
                binding.label.apply {
                    // A blank label is hidden, but any non-null label text is still assigned.
                    visibility = if (labelText.isNullOrBlank()) View.GONE else View.VISIBLE
                    labelText?.let { text = it }
                }

                val errorMessage = getString(R.styleable.PPTextField_errorMessage)
                binding.errorMessage.apply {
                    visibility = if (errorMessage.isNullOrBlank()) View.GONE else View.VISIBLE
                    text = errorMessage
                }

                binding.inlineLabelAndErrorContainer.apply {
                    // This check uses emptiness, not blankness. A label of only spaces keeps the
                    // container visible while the label itself is hidden.
                    visibility = if ((errorMessage != null && errorMessage.isNotEmpty()) || (labelText != null && labelText.isNotEmpty())
                    ) View.VISIBLE else View.GONE
                }

                // The attribute integer is passed straight to endIconMode, with 0 when it is
                // absent.
                binding.inputLayout.endIconMode = getInteger(R.styleable.PPTextField_passwordFieldVisibility, 0)

                binding.editText.apply {
                    // This background lasts only until applyErrorStyle first runs, which sets
                    // either rounded_rect or invalid_field.
                    background = getDrawable(R.styleable.PPTextField_android_background)
                            ?: context.getDrawable(R.drawable.rounded_rect)
                    hint = getString(R.styleable.PPTextField_android_hint)
                    imeOptions = getInteger(R.styleable.PPTextField_android_imeOptions, 0)
                    inputType = getInteger(R.styleable.PPTextField_android_inputType, InputType.TYPE_CLASS_TEXT)
                    gravity = getInteger(R.styleable.PPTextField_android_gravity, Gravity.START)
                    minLines = getInteger(R.styleable.PPTextField_android_minLines, 1)
                    val maxLength = getInteger(R.styleable.PPTextField_android_maxLength, 0)
                    if (maxLength > 0) {
                        // The filter is appended to any already set, so those keep working. A
                        // value of 0 or less adds no filter.
                        filters += LengthFilter(maxLength)
                    }
                    // Example: an inputType with TYPE_TEXT_FLAG_MULTI_LINE set takes the multiline
                    // padding, and a plain TYPE_CLASS_TEXT takes the default one. Only the top and
                    // bottom padding change.
                    val verticalPadding_pixels = if ((inputType and InputType.TYPE_TEXT_FLAG_MULTI_LINE) == InputType.TYPE_TEXT_FLAG_MULTI_LINE) {
                        resources.getDimensionPixelSize(R.dimen.textFieldMultilineInputVerticalPadding)
                    } else {
                        resources.getDimensionPixelSize(R.dimen.textFieldDefaultInputVerticalPadding)
                    }
                    setPadding(paddingLeft, verticalPadding_pixels, paddingRight, verticalPadding_pixels)
                }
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

    /**
     * Returns the edit text's keyboard connection, so input aimed at the wrapper reaches the inner
     * field.
     */
    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        return binding.editText.onCreateInputConnection(outAttrs)
    }

    fun textChanges() = binding.editText.textChanges()

    /**
     * Enables or disables the wrapper, the input layout and the edit text together.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.inputLayout.isEnabled = enabled
        binding.editText.isEnabled = enabled
    }

    fun applyErrorStyle(error: Boolean, focused: Boolean) {
        // Error wins over focus. For example, error false with focus true gives activeTextColor,
        // and both false give corporatePrimary.
        val textColorResId = when {
            error -> R.color.errorTextColor
            focused -> R.color.activeTextColor
            else -> R.color.corporatePrimary
        }
        val textColor = ColorUtils.resolveColor(textColorResId, this)
        val fieldBackgroundResId = if (error) {
            R.drawable.invalid_field
        } else {
            R.drawable.rounded_rect
        }

        binding.label.setTextColor(textColor)
        binding.editText.setBackgroundResource(fieldBackgroundResId)
    }

    fun getFilters(): Array<InputFilter> = binding.editText.filters

    fun getImeOptions() = binding.editText.imeOptions

    fun getText() = binding.editText.text

    fun setFilters(value: Array<InputFilter>) {
        binding.editText.filters = value
    }

    fun setImeOptions(value: Int) {
        binding.editText.imeOptions = value
    }

    /**
     * Adds rather than replaces: each call registers another watcher.
     */
    fun setOnTextChangedListener(listener: TextWatcher) {
        binding.editText.addTextChangedListener(listener)
    }

    fun setText(text: String) {
        binding.editText.setText(text)
    }

    fun setText(text: Editable?) {
        binding.editText.setText(text)
    }

}
