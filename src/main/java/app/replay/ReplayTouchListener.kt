/*
 * Intercepts window touch events while recording is on, gathering move points in the shared replay
 * state and handing each finished phase to a background task. Each move stores its time since the
 * gesture's down time and its screen coordinates. A down, up or cancel event submits a
 * TouchEventTask with the gathered moves and down time, then starts a fresh list. Every event is
 * passed to the next handler whether or not it was recorded.
 */
package app.replay

import android.os.Build
import android.os.SystemClock
import android.view.MotionEvent
import com.amplitude.android.sessionreplay.SessionReplay
import java.util.ArrayList

class ReplayTouchListener(val replay: SessionReplay) : nb.g_2 {
    override fun a(motionEvent: MotionEvent, next: (MotionEvent) -> nb.e_2): nb.e_2 {
        val replay = replay
        if (replay.shouldRecord()) {
            var touchMove: TouchPoint? = null
            when (motionEvent.actionMasked) {
                MotionEvent.ACTION_MOVE -> {
                    // Set only on the first move of a gesture, so later moves keep the same start
                    // time.
                    if (replay.replayState.downTime == null) {
                        // Turns the uptime-based down time into wall-clock milliseconds: wall time
                        // 1_000_000 and uptime 5_000 give an offset of 995_000, so down time 4_000
                        // becomes 999_000.
                        val offset = System.currentTimeMillis() - SystemClock.uptimeMillis()
                        replay.replayState.downTime = motionEvent.downTime + offset
                    }
                    if (motionEvent.pointerCount >= 1) {
                         // From API 29 the coordinates come from a helper; below it they are the
                         // event's raw screen coordinates.
                         val x = (if (Build.VERSION.SDK_INT >= 29) androidx.lifecycle.Z_2.x(motionEvent) else motionEvent.rawX).toInt()
                         val y = (if (Build.VERSION.SDK_INT >= 29) androidx.lifecycle.Z_2.a(motionEvent) else motionEvent.rawY).toInt()
                         // Time is relative to the gesture's start, so event time 4_250 with down
                         // time 4_000 stores 250.
                         touchMove = TouchPoint(motionEvent.eventTime - motionEvent.downTime, x, y)
                    }
                    if (touchMove != null) {
                        replay.replayState.touchMoves.add(touchMove)
                    }
                }
                MotionEvent.ACTION_DOWN,
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    val touchEventTime = System.currentTimeMillis() - SystemClock.uptimeMillis() + motionEvent.eventTime
                    replay.backgroundProcessor.submit(
                        TouchEventTask(
                            touchMoves = replay.replayState.touchMoves,
                            downTime = replay.replayState.downTime,
                            replay = replay,
                            event = motionEvent,
                            eventTime = touchEventTime
                        ),
                    )
                    // A new list is assigned rather than clearing the old one, because the
                    // submitted task still holds the old list.
                    replay.replayState.touchMoves = ArrayList()
                    replay.replayState.downTime = null
                }
            }
        }
        return next(motionEvent)
    }   
}
