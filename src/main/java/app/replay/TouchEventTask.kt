/*
 * Turns one touch phase into replay events on a background thread and stores them for the current
 * session. If moves were gathered and a down time is known, they become one event that takes the
 * next snapshot sequence number first, so the moves sort before the point that follows. The down,
 * up or cancel point then gets its own sequence number, a style code and the pointer's
 * coordinates.
 */
package app.replay

import android.os.Build
import android.view.MotionEvent
import com.amplitude.android.sessionreplay.SessionReplay
import java.util.ArrayList

class TouchEventTask(
    val touchMoves: ArrayList<TouchPoint>,
    val downTime: Long?,
    val replay: SessionReplay,
    val event: MotionEvent,
    val eventTime: Long
): Runnable {
    override fun run() {
        val moves = touchMoves
        val downTime = downTime
        val sink = replay
        val touch = event
        val events = mutableListOf<InProgressQuizStore>()
        if (moves.isNotEmpty() && downTime != null) {
            val sequenceId = sink.snapshotSequence.incrementAndGet()
            events.add(InProgressQuizStore(3,
                        downTime,
                        ButtonListenerFactory(moves),
                        sequenceId))
        }
        val sequenceId = sink.snapshotSequence.incrementAndGet()
        // Down, up and cancel map to styles 7, 9 and 10; any other action adds no point event.
        val style = when (touch.actionMasked) {
            MotionEvent.ACTION_DOWN -> 7
            MotionEvent.ACTION_UP -> 9
            MotionEvent.ACTION_CANCEL -> 10
            else -> null
        }
        if (style != null) {
            if (touch.pointerCount >= 1) {
                 val x = (if (Build.VERSION.SDK_INT >= 29) androidx.lifecycle.Z_2.x(touch) else touch.rawX).toInt()
                 val y = (if (Build.VERSION.SDK_INT >= 29) androidx.lifecycle.Z_2.a(touch) else touch.rawY).toInt()
                 val touchPoint = TouchInteraction(style, x, y)
                 events.add(InProgressQuizStore(3,
                                                 eventTime,
                                                 touchPoint,
                                                 sequenceId))
            }
        }
        // Nothing is stored when neither event was produced.
        if (events.isNotEmpty()) {
            sink.storeEventsForSession(events, sink.sessionId)
        }
    }
}
