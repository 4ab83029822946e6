/*
 * Wraps a full-size CircularProgressIndicator and draws two coloured rings over it in the
 * foreground pass, after the child has drawn. The progress property passes straight through to the
 * indicator. gaugeColor picks matching colours for the ring paint, the indicator and its track.
 * onMeasure keeps the indicator diameter equal to the measured width, which is also the diameter
 * the rings are computed from.
 */
package com.cyriro.android.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.withSave
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.cyriro.android.R
import widgets.GaugeColor

class LevelUpGauge(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    private val clipPath = Path()

    private val fillPaint = Paint().apply {
        flags = Paint.ANTI_ALIAS_FLAG
        style = Paint.Style.FILL
    }

    private val trackInset = resources
        .getDimensionPixelSize(R.dimen.level_up_track_thickness)
        .toFloat()

    private val ringWidth = resources
        .getDimensionPixelSize(R.dimen.level_gauge_dot_inset)
        .toFloat()

    val progressIndicator =
        CircularProgressIndicator(context, null).apply {
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
            indicatorInset = 0
            trackThickness = trackInset.toInt()
        }

    var progress: Int
        get() = progressIndicator.progress
        set(value) {
            progressIndicator.progress = value
        }

    /**
     * Colours are chosen by ordinal: 0 takes the purple resources, 1 the gold ones, and any other
     * ordinal throws. The initial value does not run this setter, so no colours are applied until
     * gaugeColor is assigned.
     */
    var gaugeColor = GaugeColor.PURPLE
        set(value) {
            field = value

            fillPaint.color = when (value.ordinal) {
                0 -> context.getColor(R.color.level_gauge_purple)
                1 -> context.getColor(R.color.level_gauge_gold)
                else -> throw NoWhenBranchMatchedException()
            }

            val trackRes = when (value.ordinal) {
                0 -> R.color.level_gauge_purple_track
                1 -> R.color.level_gauge_gold_track
                else -> throw NoWhenBranchMatchedException()
            }

            // compositeColors lays the track colour over white_80, so a translucent track colour
            // is blended against that white rather than against whatever lies behind the view.
            progressIndicator.trackColor = ColorUtils.compositeColors(
                context.getColor(trackRes),
                context.getColor(R.color.white_80)
            )

            progressIndicator.setIndicatorColor(
                when (value.ordinal) {
                    0 -> context.getColor(R.color.level_gauge_purple)
                    1 -> context.getColor(R.color.level_gauge_gold)
                    else -> throw NoWhenBranchMatchedException()
                }
            )

            invalidate()
        }

    init {
        // Without this, FrameLayout is flagged as not drawing itself and the onDrawForeground
        // override below would not run.
        setWillNotDraw(false)
        addView(progressIndicator, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    override fun onDrawForeground(canvas: Canvas) {
        super.onDrawForeground(canvas)

        // Both radii come from the width, so the rings fit the view only when it is square. With
        // indicatorInset 0 the track band spans centerX - trackInset to centerX; for width 200,
        // ringWidth 4 and trackInset 12, the first ring covers radii 96 to 100 and the second 88
        // to 92, the outer and inner edges of that band.
        val centerX = measuredWidth / 2f
        val centerY = measuredHeight / 2f
        val outerRadius = centerX
        val innerRadius = centerX - ringWidth

        canvas.withSave {
            clipPath.reset()
            clipPath.addCircle(centerX, centerY, innerRadius, Path.Direction.CW)

            // Clipping out the inner circle turns the filled circle into a ring ringWidth wide.
            clipOutPath(clipPath)
            drawCircle(centerX, centerY, outerRadius, fillPaint)
        }

        val trackRadius = centerX - trackInset

        canvas.withSave {
            clipPath.reset()
            clipPath.addCircle(centerX, centerY, trackRadius, Path.Direction.CW)

            clipOutPath(clipPath)
            drawCircle(centerX, centerY, trackRadius + ringWidth, fillPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Set after super.onMeasure because measuredWidth is only valid once measuring has run.
        progressIndicator.indicatorSize = measuredWidth
    }
}
