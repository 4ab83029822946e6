/*
 * Stacks an image above a text line, centred horizontally, by inflating a layout into this
 * vertical LinearLayout and binding its imageView and textView. The text, the text's content
 * description and the image resource are read from FeatureCallout styleable attributes in init,
 * and the text property later reads and writes the same bound TextView.
 */
package com.cyriro.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import callout.FeatureCalloutBinding
import com.cyriro.android.R

class FeatureCallout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

    private val binding: FeatureCalloutBinding
    var text: CharSequence
        get() = (binding.textView as TextView).text
        set(value) {
            (binding.textView as TextView).text = value
        }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL

        // Orientation and gravity are set first because this view is the parent the layout's
        // children are added to; a missing child id throws with its resource name.
        LayoutInflater.from(context).inflate(R.layout.feature_callout, this)
        val imageView = ViewBindings.findChildViewById<ImageView>(this, R.id.imageView)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.imageView)
            )
        val textView = ViewBindings.findChildViewById<TextView>(this, R.id.textView)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.textView)
            )
        binding = FeatureCalloutBinding(this, imageView, textView)

        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.FeatureCallout, 0, 0)
        try {
            val textStringRes = array.getString(R.styleable.FeatureCallout_android_text)
            // An absent text attribute yields null, which is shown as empty text.
            textView.text = textStringRes.orEmpty()

            val contentDescriptionStringRes = array.getString(R.styleable.FeatureCallout_android_contentDescription)
            textView.contentDescription = contentDescriptionStringRes

            val featureImageRes = array.getResourceId(R.styleable.FeatureCallout_featureImageSrc, -1)
            imageView.setImageResource(featureImageRes)
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading an attribute
            // throws.
            array.recycle()
        }
    }
}
