/*
 * Horizontal alert bar that shows one message and keeps its accessibility description in step with
 * the text. The message comes from android:text in XML or from one of the setText overloads. The
 * box announces it to accessibility services whenever the box itself becomes visible.
 */
package com.cyriro.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.cyriro.android.R
import com.cyriro.android.util.AccessibleText
import app.dispatch5.AlertBoxBinding
import views.setAccessibleText

class PPAlertBox(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private val binding: AlertBoxBinding

    init {
        orientation = HORIZONTAL
        setBackgroundResource(R.drawable.alert_box_background)

        LayoutInflater.from(context).inflate(R.layout.alert_box, this)

        val msg = findViewById<TextView?>(R.id.message) ?: missingView(R.id.message)
        binding = AlertBoxBinding(message = msg)

        // The styled attributes are recycled in finally even if reading fails. A missing text
        // attribute gives an empty message.
        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.AlertBox, 0, 0)
        attributes.apply {
            try {
                setText(getString(R.styleable.AlertBox_android_text) ?: "")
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

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Only this view turning visible triggers the announcement, not a change in an ancestor's
        // visibility. It speaks the contentDescription set by the setText overloads.
        if (changedView === this && visibility == View.VISIBLE) {
            announceForAccessibility(binding.message.contentDescription)
        }
    }

    fun setText(value: CharSequence) {
        binding.message.setText(value)
        binding.message.contentDescription = value
    }

    fun setText(@StringRes value: Int) {
        binding.message.setText(value)
        // Reads back the resolved text so the description matches what the string resource
        // produced.
        binding.message.contentDescription = binding.message.text
    }

    fun setText(value: AccessibleText) {
        binding.message.setAccessibleText(value)
    }

    fun getText(): CharSequence = binding.message.text
}
