/*
 * Draws a horizontal line at the bottom edge of the list's attached rows during the RecyclerView's
 * draw pass, spanning the list's width inside its left and right padding.
 */
package com.cyriro.android.common.decoration

import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cyriro.android.R

/**
 * Draws a one-pixel divider under every row but the last.
 */
class ListDividerDecoration : RecyclerView.ItemDecoration() {

    private val paint = Paint()

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // The colour is read from resources on each draw, so it follows the list's current
        // context.
        paint.color = ContextCompat.getColor(parent.context, R.color.list_divider)
        // Walks attached children only: with 0 or 1 child the range is empty, and with 3 children
        // lines go under children 0 and 1.
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            val y = child.bottom.toFloat()
            canvas.drawLine(parent.paddingLeft.toFloat(), y, (parent.width - parent.paddingRight).toFloat(), y, paint)
        }
    }
}
