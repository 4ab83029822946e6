/*
 * Wraps an Android Drawable as a Compose Painter. The drawable's invalidation callback bumps a
 * counter state, and onDraw reads that counter, so any invalidation makes Compose draw again. The
 * intrinsic size is fixed once at construction. Remembering the painter attaches the callback,
 * makes the drawable visible and starts it if it is Animatable; forgetting or abandoning does
 * these steps in reverse.
 */
package app.drawable

import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asAndroidColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

/** A [Painter] which draws an Android [Drawable] and supports animated drawables. */
class DrawablePainter(private val drawable: Drawable) : Painter(), RememberObserver {

    /**
     * Despite its name this is a redraw counter, not opacity. Only the change in its value
     * matters, and real opacity goes to the drawable in applyAlpha.
     */
    private val alpha = mutableStateOf(0)

    /**
     * This is computed once. A negative intrinsic dimension, such as the -1 reported by drawables
     * with no natural size, gives Size.Unspecified. The bounds are then left to onDraw.
     */
    private val intrinsicSizeState = mutableStateOf(
        // Update the intrinsic size
        if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            // Update the bounds of the drawable
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)

            Size(drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
        } else {
            Size.Unspecified
        }
    )

    /**
     * The callback is lazy, so the main-thread Handler is created only when onRemembered first
     * attaches the callback.
     */
    private val callback: Drawable.Callback by lazy {
        object : Drawable.Callback {
            private val handler = Handler(Looper.getMainLooper())

            override fun invalidateDrawable(who: Drawable) {
                // Changing the state makes the painter draw again
                alpha.value += 1
            }

            override fun scheduleDrawable(who: Drawable, what: Runnable, time: Long) {
                // Drawable scheduling times are on the uptime clock, which is the clock postAtTime
                // expects. Animation frames therefore run on the main thread at the requested
                // moment.
                handler.postAtTime(what, time)
            }

            override fun unscheduleDrawable(who: Drawable, what: Runnable) {
                handler.removeCallbacks(what)
            }
        }
    }

    /**
     * Compose alpha of 0 to 1 becomes 0 to 255; for example 0.5 gives 127.5, which rounds to 128.
     * Returning true tells Compose the painter applied alpha itself, so it adds no alpha layer.
     */
    override fun applyAlpha(alpha: Float) = true.also {
        drawable.alpha = (alpha * 255)
            .roundToInt()
            .coerceIn(0, 255)
    }

    /**
     * A null filter clears any filter already on the drawable. Returning true means Compose does
     * not apply the filter a second time.
     */
    override fun applyColorFilter(colorFilter: ColorFilter?) = true.also {
        drawable.colorFilter = colorFilter?.asAndroidColorFilter()
    }

    /**
     * Returns the drawable's own answer, which is whether the direction change altered what it
     * draws.
     */
    override fun applyLayoutDirection(layoutDirection: LayoutDirection): Boolean {
        return drawable.setLayoutDirection(when (layoutDirection) {
            LayoutDirection.Ltr -> View.LAYOUT_DIRECTION_LTR
            LayoutDirection.Rtl -> View.LAYOUT_DIRECTION_RTL
        })
    }

    override val intrinsicSize: Size
        get() = intrinsicSizeState.value

    override fun DrawScope.onDraw() {
        drawIntoCanvas { canvas ->
            canvas.save()
            try {
                // Read the state changed by the drawable's callback so that invalidations trigger a redraw
                alpha.value

                // An AnimatedImageDrawable on API 28 to 30 is scaled to the intrinsic size
                // instead of getting new bounds.
                if (Build.VERSION.SDK_INT in Build.VERSION_CODES.P..<Build.VERSION_CODES.S &&
                    drawable is AnimatedImageDrawable
                ) {
                    // Example: a 200x100 draw area with a 100x50 intrinsic size scales by 2 on
                    // both axes.
                    canvas.scale(
                        size.width / intrinsicSize.width,
                        size.height / intrinsicSize.height,
                    )
                } else {
                    // Bounds are reset on every draw to the current size, rounded; for example a
                    // width of 99.6 becomes 100.
                    drawable.setBounds(0, 0, size.width.roundToInt(), size.height.roundToInt())
                }

                drawable.draw(canvas.nativeCanvas)
            } finally {
                // The restore sits in finally, so the scale or save cannot leak into later drawing
                // even if draw throws.
                canvas.restore()
            }
        }
    }

    /**
     * The callback is set before start so that the animation's first invalidations and frame
     * schedules already reach this painter.
     */
    override fun onRemembered() {
        drawable.callback = callback
        drawable.setVisible(true, true)
        if (drawable is Animatable) {
            drawable.start()
        }
    }

    /**
     * The animation is stopped before the callback is cleared, so any final unschedule calls still
     * reach the handler.
     */
    override fun onForgotten() {
        if (drawable is Animatable) {
            drawable.stop()
        }
        drawable.setVisible(false, false)
        drawable.callback = null
    }

    /**
     * An abandoned painter goes through the same teardown as a forgotten one.
     */
    override fun onAbandoned() {
        onForgotten()
    }
}
