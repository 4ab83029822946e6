/*
 * Draws a rounded highlight and an underline for each "keyword" string annotation in text, and
 * records the bounds of each highlight. invoke expects a DrawScope and does nothing until state
 * holds a TextLayoutResult. Each call clears list and refills it in annotation order, adding one
 * Pair of the annotation's item and its Rect, so readers of list see only the boxes from the
 * latest draw. Offsets, sizes and corner radii are built as packed Longs and unpacked by the
 * private extensions at the end.
 */
package app.quiz.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.dp

class KeywordHighlightDrawer(
    val state: MutableState<TextLayoutResult?>,
    val list: ArrayList<Pair<Any?, Rect>>,
    val text: AnnotatedString,
    val colorAll: Long,
    val color: Long
) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        val scope = o as DrawScope
        val value = state.value
        if (value != null) {
            // list is cleared only when a layout exists; with a null layout the previous boxes
            // remain.
            list.clear()
            val annotatedText = text
            for (annotation in annotatedText.getStringAnnotations("keyword", 0, annotatedText.length)) {
                val start = annotation.start
                // Both edges come from getHorizontalPosition with usePrimaryDirection true, then
                // move inward by 2dp: left adds it and right subtracts it.
                val startX = value.getHorizontalPosition(start, true)
                val inset = 2f
                val left = scope.run { inset.dp.toPx() } + startX
                val right = value.getHorizontalPosition(annotation.end, true) - scope.run { inset.dp.toPx() }
                val boundingBox = value.multiParagraph
                // Top and bottom come only from the line that holds the start offset, even if the
                // end offset falls on another line.
                val lineTop = boundingBox.getLineTop(boundingBox.getLineForOffset(start))
                val top = scope.run { 12f.dp.toPx() } + lineTop
                val lineBottom = boundingBox.getLineBottom(boundingBox.getLineForOffset(start))
                val lineY = scope.run { 9f.dp.toPx() } + lineBottom
                val padding = 4f
                val horizontalPadding = scope.run { padding.dp.toPx() }
                val cornerRadius = scope.run { padding.dp.toPx() }
                // Offsets and sizes are two floats packed into one Long: x/width high, y/height low
                val leftBits = (left - horizontalPadding).toRawBits().toLong()
                // For example, with left minus padding at 50f and top at 30f, the high half holds
                // the bits of 50f and the low half those of 30f, and offset() returns Offset(50f,
                // 30f). The low half is masked so that a sign-extended negative float cannot
                // overwrite the high half.
                val topLeft = (top.toRawBits().toLong() and 0xffffffffL) or (leftBits shl 32)
                // The height runs from top (line top plus 12dp) down to line bottom plus 10dp. For
                // example, at density 1 with line top 0 and line bottom 20, top is 12 and the
                // height is 10 + 20 - 12 = 18.
                val height = scope.run { 10f.dp.toPx() } + lineBottom - top
                // The width adds the padding twice (inset is 2f) to the inset span. For example,
                // left 10, right 50 and padding 4 give 8 + 40 = 48, so the box runs from 6 to 54.
                val size = ((horizontalPadding * inset + (right - left)).toRawBits().toLong() shl 32) or
                    (height.toRawBits().toLong() and 0xffffffffL)
                val bounds = Rect(topLeft.offset(), size.size())
                val key = annotation.item
                list.add(Pair(key, bounds))
                // Both halves hold the same float, so the corners have equal x and y radii of 4dp.
                val radiusBits = cornerRadius.toRawBits().toLong()
                val radiusLowBits = cornerRadius.toRawBits()

                // Highlight background
                scope.drawRoundRect(Color(colorAll.toULong()), topLeft.offset(), size.size(), ((radiusBits shl 32) or (radiusLowBits.toLong() and 0xffffffffL)).cornerRadius())

                // Bottom accent line
                val lineStartX = (left - scope.run { padding.dp.toPx() }).toRawBits().toLong()
                // The underline sits at line bottom plus 9dp, 1dp above the box's bottom edge at
                // line bottom plus 10dp, and runs from left minus 4dp to right plus 4dp, the full
                // box width.
                val lineStart = (lineY.toRawBits().toLong() and 0xffffffffL) or (lineStartX shl 32)
                val lineEndX = (scope.run { padding.dp.toPx() } + right).toRawBits().toLong()
                val lineEnd = (lineY.toRawBits().toLong() and 0xffffffffL) or (lineEndX shl 32)
                val strokeWidth = scope.run { 1.5f.dp.toPx() }
                // color draws the underline and colorAll fills the box; each Long is reinterpreted
                // as a ULong to build the Color.
                scope.drawLine(Color(color.toULong()), lineStart.offset(), lineEnd.offset(), strokeWidth)
            }
        }
        return Unit
    }
}

// The geometry values' packed-Long constructors are internal: unpack the two floats (high half x, low half y).
private fun Long.offset() = Offset(Float.fromBits((this shr 32).toInt()), Float.fromBits(toInt()))

/**
 * As with offset(), the high half becomes the width and the low half the height.
 */
private fun Long.size() = Size(Float.fromBits((this shr 32).toInt()), Float.fromBits(toInt()))

/**
 * The high half becomes the x radius and the low half the y radius.
 */
private fun Long.cornerRadius() = CornerRadius(Float.fromBits((this shr 32).toInt()), Float.fromBits(toInt()))
