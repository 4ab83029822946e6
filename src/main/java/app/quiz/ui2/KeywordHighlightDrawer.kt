package app.quiz.ui2

import X0.K_2

import a0.X_2

class KeywordHighlightDrawer(
    val state: X_2<K_2?>,
    val list: ArrayList<Pair<Any?, t0.c_2>>,
    val text: X0.g_2,
    val colorAll: Long,
    val color: Long
) : ed.l {

    override fun invoke(o: Any?): Any? {
        val scope = o as w0.g_2
        val value = state.value
        // While no layout result is stored, nothing is drawn and list keeps its previous entries.
        if (value != null) {
            // The list is rebuilt on every draw, so it holds only the current keyword bounds
            // paired with their keys.
            list.clear()
            val annotatedText = text
            // Only annotations tagged "keyword" are highlighted.
            for (annotation in annotatedText.c(te.i_2.k0(annotatedText), "keyword")) {
                val start = annotation.b
                val startX = value.d(start, true)
                val inset = 2f
                val left = scope.H(inset) + startX
                val right = value.d(annotation.c, true) - scope.H(inset)
                val boundingBox = value.b
                val lineTop = boundingBox.f(boundingBox.d(start))
                val top = scope.H(12f) + lineTop
                val lineBottom = boundingBox.b(boundingBox.d(start))
                val lineY = scope.H(9f) + lineBottom
                val padding = 4f
                val horizontalPadding = scope.H(padding)
                val cornerRadius = scope.H(padding)
                // Offsets and sizes are two floats packed into one Long: x/width high, y/height low
                val leftBits = (left - horizontalPadding).toRawBits().toLong()
                // The x bits go in the high half and the y bits in the low half, for example
                // (left=20f, top=30f) gives 20f's bits << 32 | 30f's bits.
                val topLeft = (top.toRawBits().toLong() and 0xffffffffL) or (leftBits shl 32)
                // The height runs from top down to 10f below the line bottom.
                val height = scope.H(10f) + lineBottom - top
                // The width is right - left plus twice the padding (inset is 2f), so the box
                // overhangs each side by one padding.
                val size = ((horizontalPadding * inset + (right - left)).toRawBits().toLong() shl 32) or
                    (height.toRawBits().toLong() and 0xffffffffL)
                val bounds = gd.a_2.c(topLeft, size)
                val key = annotation.a
                list.add(Pair(key, bounds))
                val radiusBits = cornerRadius.toRawBits().toLong()
                // The same radius fills both halves, so the corners are circular.
                val radiusLowBits = cornerRadius.toRawBits()

                // Highlight background
                w0.g_2.s0(scope, colorAll, topLeft, size, (radiusBits shl 32) or (radiusLowBits.toLong() and 0xffffffffL), null, 240)

                // Bottom accent line
                val lineStartX = (left - scope.H(padding)).toRawBits().toLong()
                // The accent line extends one padding beyond the text on each side, 9f below the
                // line bottom.
                val lineStart = (lineY.toRawBits().toLong() and 0xffffffffL) or (lineStartX shl 32)
                val lineEndX = (scope.H(padding) + right).toRawBits().toLong()
                val lineEnd = (lineY.toRawBits().toLong() and 0xffffffffL) or (lineEndX shl 32)
                val strokeWidth = scope.H(1.5f)
                w0.g_2.X(scope, color, lineStart, lineEnd, strokeWidth, 0, 496)
            }
        }
        return Unit
    }
}
