package app.task

import android.app.job.JobParameters
import android.graphics.Typeface
import android.os.VibrationEffect
import android.os.Vibrator
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.cyriro.android.widget.StateSavingMotionLayout
import androidx.core.content.res.ResourcesCompat
import kotlin.jvm.internal.Ref

/**
 * One Runnable type serves many jobs. `kind` selects the branch, and `target` and `payload` are
 * cast to whatever that branch expects, so a wrong pairing fails with ClassCastException at run
 * time. The kinds that served library internals, and kind 11 (the search row of the questions
 * list, not yet in the build), are left out of it (TaskRunnable.kt.left-out); any other `kind` does
 * nothing.
 */
class TaskRunnable(@JvmField val kind: Int,
        @JvmField val target: Any?, @JvmField val payload: Any?) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            7 -> (target as ResourcesCompat.FontCallback).onFontRetrieved(payload as Typeface)

            12 -> (target as JobInfoSchedulerService).jobFinished(payload as JobParameters, false)

            13 -> (target as StateSavingMotionLayout).setProgress((payload as Ref.FloatRef).element)

            26 -> (target as Vibrator).vibrate(payload as VibrationEffect)
        }
    }
}

