package com.cyriro.android.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.cyriro.android.R

/** Vertical bars side by side, each as tall as its fraction (0 to 1) of the view's height. */
class BarChartView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = context.getColor(R.color.stats_chart_bar) }

    private var percentages: List<Float> = emptyList()

    fun setPercentages(values: List<Float>) {
        percentages = values
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (percentages.isEmpty()) return
        val slot = width.toFloat() / percentages.size
        // Each bar takes half of its slot, centred in it.
        percentages.forEachIndexed { index, value ->
            val left = slot * index + slot / 4
            val top = height * (1f - value.coerceIn(0f, 1f))
            canvas.drawRect(left, top, left + slot / 2, height.toFloat(), barPaint)
        }
    }
}
