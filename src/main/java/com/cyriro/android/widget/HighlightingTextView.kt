/*
 * Paints rounded highlight boxes behind every character that falls inside a match of highlighter,
 * then lets AppCompatTextView draw the text over them. Each box spans the character's measured
 * width plus horizontal padding on both sides and the full height of its line, with view padding
 * added to layout coordinates.
 */
package com.cyriro.android.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import colors.ColorUtils
import com.cyriro.android.R

class HighlightingTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs, 0) {

    private val horizontalPadding =
        context.resources.getDimensionPixelSize(R.dimen.text_highlight_horizontal_padding).toFloat()

    private val cornerRadius =
        context.resources.getDimensionPixelSize(R.dimen.text_highlight_corner_radius).toFloat()

    private val highlightPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ColorUtils.resolveColor(R.color.text_highlight, this@HighlightingTextView)
    }

    private val highlightPath = Path()

    /**
     * Characters inside its matches in the text get a highlight box. Set by the list adapter,
     * which invalidates the view after.
     */
    var highlighter = Regex("")

    override fun onDraw(canvas: Canvas) {
        canvas.save()

        // Character offsets in the current text that get a highlight behind them
        val positions = highlighter.findAll(text).flatMap { it.range }

        // The empty default pattern yields only empty matches, whose ranges hold no offsets, so
        // nothing is highlighted until highlighter is replaced.
        val iterator = positions.iterator()
        while (iterator.hasNext()) {
            val index = iterator.next()
            val charWidth = paint.measureText(text, index, index + 1)

            val lineIndex = layout.getLineForOffset(index)
            val xOffset = layout.getPrimaryHorizontal(index) + paddingStart
            val highlightLeft = xOffset - horizontalPadding
            val highlightTop = layout.getLineTop(lineIndex) + paddingTop
            val highlightRight = highlightLeft + charWidth + 2 * horizontalPadding
            val highlightBottom = layout.getLineBottom(lineIndex) + paddingTop

            highlightPath.reset()
            highlightPath.addRoundRect(
                highlightLeft,
                highlightTop.toFloat(),
                highlightRight,
                highlightBottom.toFloat(),
                cornerRadius,
                cornerRadius,
                Path.Direction.CW
            )
            canvas.drawPath(highlightPath, highlightPaint)
            // Clipping out each drawn box keeps later boxes for neighbouring characters from
            // painting over it, so overlapping padding is filled only once.
            canvas.clipOutPath(highlightPath)
        }

        // Restoring drops the accumulated clip before the text is drawn; otherwise the characters
        // inside the boxes would be clipped away.
        canvas.restore()

        super.onDraw(canvas)
    }
}
