/*
 * Replaces every URLSpan in a TextView's text with a CustomTabsUrlSpan that has the same url and
 * range. It edits the view's current Spannable text in place and returns that text instead of the
 * given source.
 */
package app.ui2

import android.graphics.Rect
import android.text.Spannable
import android.text.Spanned
import android.text.method.TransformationMethod
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import com.cyriro.android.util.CustomTabsUrlSpan

class CustomTabsTransformationMethod : TransformationMethod {

    override fun getTransformation(source: CharSequence, view: View): CharSequence {
        var result = source
        // For any other view, or for text that is not Spannable, the source comes back unchanged.
        if (view is TextView && view.text is Spannable) {
            val spanned = view.text as Spannable
            val spans = spanned.getSpans(0, view.length(), URLSpan::class.java)
            for (i in spans.size - 1 downTo 0) {
                val span = spans[i]
                val start = spanned.getSpanStart(span)
                val end = spanned.getSpanEnd(span)
                val customSpan = CustomTabsUrlSpan(span.url)
                spanned.removeSpan(span)
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the link.
                spanned.setSpan(customSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            result = spanned
        }
        return result
    }

    override fun onFocusChanged(view: View?, sourceText: CharSequence?, focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) = Unit
}
