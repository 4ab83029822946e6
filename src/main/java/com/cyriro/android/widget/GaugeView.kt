/*
 * Draws a semicircular gauge on the upper half of an oval: a track, a progress arc painted with a
 * two-colour sweep gradient, and a dot that rides along the same arc. Progress and dot position
 * are fractions of the half turn. Each is animated over one second by its own ValueAnimator, from
 * the value currently shown toward a target, and invalidates on every frame. setValueWithGradient
 * sets both the gradient and the progress target. onSizeChanged rebuilds the shader because its
 * centre depends on the view size, and onDraw recomputes all three arcs from the current animated
 * values.
 */
package com.cyriro.android.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes
import colors.ColorUtils
import com.cyriro.android.R

class GaugeView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

    private var gaugeValue = 0f
    private var gaugeTarget = 0f
    private var dotValue = 0f
    private var dotTarget = 0f

    private var gaugeAnimator: ValueAnimator? = null
    private var dotAnimator: ValueAnimator? = null

    private var gradientColors: IntArray? = null
    private var gradientPositions: FloatArray? = null

    /**
     * Half the stroke width; insetting the arc bounds by it keeps the round-capped stroke, which
     * is centred on the path, inside the view.
     */
    private val arcRadius = resources
        .getDimensionPixelSize(R.dimen.level_ring_stroke_width)
        .toFloat()
        .div(2f)
    private val arcBottomMargin = arcRadius.times(3f)
    private val dotRadius = resources
        .getDimensionPixelSize(R.dimen.level_gauge_dot_diameter)
        .toFloat()
        .div(2f)

    private val trackPaint = Paint().apply {
        flags = Paint.ANTI_ALIAS_FLAG
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = arcRadius.times(2f)
    }

    private val progressPaint = Paint().apply {
        flags = Paint.ANTI_ALIAS_FLAG
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = arcRadius.times(2f)
    }

    private val dotFillPaint = Paint().apply {
        flags = Paint.ANTI_ALIAS_FLAG
        style = Paint.Style.FILL
    }

    private val dotStrokePaint = Paint().apply {
        flags = Paint.ANTI_ALIAS_FLAG
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = resources.getDimensionPixelSize(R.dimen.level_gauge_dot_stroke).toFloat()
    }

    /**
     * Shared by the three arcs in onDraw and reset before each arcTo, so no Path is allocated per
     * frame.
     */
    private val arcPath = Path()
    private val pathMeasure = PathMeasure(arcPath, false)
    private val dotPosition = FloatArray(2)

    init {
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.GaugeView, 0, 0)
        try {
            trackPaint.color = array.getColor(R.styleable.GaugeView_trackColor, Color.GRAY)
            progressPaint.color = array.getColor(R.styleable.GaugeView_progressStartColor, Color.RED)
            dotFillPaint.color = array.getColor(R.styleable.GaugeView_dotColor, Color.BLUE)
        } finally {
            array.recycle()
        }
    }

    fun setValueWithGradient(@ColorRes startColor: Int, value: Float, @ColorRes endColor: Int) {
        val start = ColorUtils.resolveColor(startColor, this)
        val end = ColorUtils.resolveColor(endColor, this)
        val colors = intArrayOf(start, end)
        // SweepGradient positions are fractions of a full turn clockwise from 3 o'clock, so 0.5 is
        // the arc start at 9 o'clock; for value 0.6 the end colour is reached at 0.8, or 288
        // degrees, exactly where a 0.6 progress arc ends.
        val positions = floatArrayOf(0.5f, 0.5f + (value * 0.5f))

        gradientColors = colors
        gradientPositions = positions
        // Uses the current size; before the first layout both are 0, and onSizeChanged later
        // rebuilds the shader from the saved arrays.
        progressPaint.shader = SweepGradient(width / 2f, height.toFloat(), colors, positions)

        // The gradient above is still refreshed when only the colours change, but an unchanged
        // target does not restart the animation.
        if (gaugeTarget == value) {
            return
        }

        gaugeAnimator?.cancel()

        // Starting from gaugeValue rather than the old target lets an interrupted animation
        // continue from the position currently drawn.
        gaugeAnimator = ValueAnimator.ofFloat(gaugeValue, value).apply {
            duration = 1000L
            gaugeTarget = value
            addUpdateListener { animator ->
                gaugeValue = animator.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Nothing to rebuild until setValueWithGradient has stored colours and positions.
        val colors = gradientColors ?: return
        val positions = gradientPositions ?: return
        progressPaint.shader = SweepGradient(w / 2f, h.toFloat(), colors, positions)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val arcLeft = paddingStart.toFloat() + arcRadius
        val arcTop = paddingTop.toFloat() + arcRadius
        val arcRight = width.toFloat() - arcRadius - paddingEnd
        // The oval is roughly twice the view height, so its centre sits near the bottom edge and
        // only the upper half, swept from 180 to 360 degrees, is visible, matching the gradient
        // centre at (width / 2, height).
        val arcBottom = height * 2f - arcBottomMargin - paddingBottom

        arcPath.reset()
        arcPath.arcTo(arcLeft, arcTop, arcRight, arcBottom, 180f, 180f, true)
        canvas.drawPath(arcPath, trackPaint)

        // For example, gaugeValue 0.5 gives a 90 degree sweep that ends at the top of the arc.
        val sweepAngle = gaugeValue * 180f
        arcPath.reset()
        arcPath.arcTo(arcLeft, arcTop, arcRight, arcBottom, 180f, sweepAngle, true)
        canvas.drawPath(arcPath, progressPaint)

        val dotSweep = dotValue * 180f
        arcPath.reset()
        arcPath.arcTo(arcLeft, arcTop, arcRight, arcBottom, 180f, dotSweep, true)

        pathMeasure.setPath(arcPath, false)
        // Takes the point at the full length of the dot arc, which is its end, and writes its x
        // and y into dotPosition.
        pathMeasure.getPosTan(pathMeasure.length, dotPosition, null)

        val cx = dotPosition.first()
        val cy = dotPosition.last()
        // The dot is skipped when either coordinate is exactly 0, including while dotPosition
        // still holds its initial zeros.
        if (cx != 0f && cy != 0f) {
            canvas.drawCircle(cx, cy, dotRadius, dotFillPaint)
            canvas.drawCircle(cx, cy, dotRadius, dotStrokePaint)
        }
    }

    fun setDotIsVisible(isVisible: Boolean) {
        // Hides the dot through paint alpha only; dotValue keeps animating and the dot path is
        // still measured in onDraw.
        val alpha = if (isVisible) 255 else 0
        dotFillPaint.alpha = alpha
        dotStrokePaint.alpha = alpha
        invalidate()
    }

    fun setDotPercentage(percentage: Float) {
        // Same guard as the gauge: passing the current target again is ignored, so repeated calls
        // do not restart the one-second animation.
        if (dotTarget == percentage) {
            return
        }

        dotAnimator?.cancel()

        dotAnimator = ValueAnimator.ofFloat(dotValue, percentage).apply {
            duration = 1000L
            dotTarget = percentage
            addUpdateListener { animator ->
                dotValue = animator.animatedValue as Float
                invalidate()
            }
            start()
        }
    }
}
