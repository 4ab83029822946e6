/*
 * A WebView that reports every touch as unhandled, so it never consumes touch gestures itself.
 */
package com.cyriro.android.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView

class NoTouchWebView(context: Context, attrs: AttributeSet?): WebView(context, attrs, 0) {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Returning false declines each touch event.
        return false
    }
}
