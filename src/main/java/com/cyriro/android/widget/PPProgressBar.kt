/*
 * Draws a horizontal bar with rounded corners in three layers: a full-width track, a filled
 * indicator whose width follows progress as a percent, and an outline around the indicator.
 * Colours come from resources or the indicatorColor attribute. Each setter redraws the view
 * through invalidate.
 */
package com.cyriro.android.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes
import colors.ColorUtils
import com.cyriro.android.R

class PPProgressBar(context: Context, attrs: AttributeSet) : View(context, attrs) {

    private val trackPaint: Paint
    private val indicatorPaint: Paint
    private val borderPaint: Paint

    private var progress = 0
    private val cornerRadius: Float

    fun getProgress() = progress

    init {
        val borderWidthPixels = resources.getDimensionPixelSize(R.dimen.borderWidth).toFloat()

        cornerRadius = resources.getDimensionPixelSize(R.dimen.borderRadius).toFloat()

        trackPaint = Paint().apply {
            flags = Paint.ANTI_ALIAS_FLAG
            style = Paint.Style.FILL
            color = ColorUtils.resolveColor(R.color.pp_celadon_100, this@PPProgressBar)
        }

        indicatorPaint = Paint().apply {
            flags = Paint.ANTI_ALIAS_FLAG
            style = Paint.Style.FILL
            color = Color.BLACK
        }

        borderPaint = Paint().apply {
            flags = Paint.ANTI_ALIAS_FLAG
            style = Paint.Style.STROKE
            strokeWidth = borderWidthPixels
            // The outline is transparent until setIndicatorBorderColor is called, so by default
            // none is visible.
            color = Color.TRANSPARENT
        }

        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.PPProgressBar, 0, 0)
        attributes.apply {
            try {
                // Falls back to black when the attribute is missing.
                indicatorPaint.color = getColor(R.styleable.PPProgressBar_indicatorColor, Color.BLACK)
            } finally {
                recycle()
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val width = width.toFloat()
        val height = height.toFloat()

        // Example: progress 40 on a view 250 px wide gives an indicator 100 px wide. The stored
        // value is used exactly as given.
        val progressWidth = progress / 100f * width

        // The layers are drawn track, then indicator, then outline, so each paints over the one
        // before. The outline strokes only the indicator's rectangle.
        canvas.drawRoundRect(0f, 0f, width, height, cornerRadius, cornerRadius, trackPaint)
        canvas.drawRoundRect(0f, 0f, progressWidth, height, cornerRadius, cornerRadius, indicatorPaint)
        canvas.drawRoundRect(0f, 0f, progressWidth, height, cornerRadius, cornerRadius, borderPaint)
    }

    fun setIndicatorBorderColor(@ColorRes indicatorBorderColorResId: Int) {
        borderPaint.color = ColorUtils.resolveColor(indicatorBorderColorResId, this)
        invalidate()
    }

    fun setIndicatorColor(@ColorRes indicatorColorResId: Int) {
        indicatorPaint.color = ColorUtils.resolveColor(indicatorColorResId, this)
        invalidate()
    }

    /**
     * Stores the value and redraws; getProgress returns it unchanged.
     */
    fun setProgress(value: Int) {
        progress = value
        invalidate()
    }
}
