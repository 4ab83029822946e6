package app.task

import android.app.job.JobParameters
import android.graphics.Typeface
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import app.questions.InputHolder
import app.questions.InputRow
import app.ui.base.ClickListener
import forms.InputRowBinding
import views.ViewFinder
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.cyriro.android.widget.StateSavingMotionLayout
import androidx.core.content.res.ResourcesCompat
import kotlin.jvm.internal.Ref

/**
 * One Runnable type serves many jobs. `kind` selects the branch, and `target` and `payload` are
 * cast to whatever that branch expects, so a wrong pairing fails with ClassCastException at run
 * time. The kinds that served library internals are left out of it (TaskRunnable.kt.left-out); any
 * other `kind` does nothing.
 */
class TaskRunnable(@JvmField val kind: Int,
        @JvmField val target: Any?, @JvmField val payload: Any?) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            7 -> (target as ResourcesCompat.FontCallback).onFontRetrieved(payload as Typeface)

            11 -> {
                val subjects = (payload as InputRow).subjects
                val holder = target as InputHolder
                // The list is compared with equals, so posting an equal subjects list leaves the
                // views as they are, and only a change rebuilds them.
                if (holder.subjects != subjects) {
                    holder.subjects = subjects
                    val binding: InputRowBinding = holder.binding
                    val root: View = binding.root as ConstraintLayout
                    val spacing = holder.spacing
                    // Each item is capped at half the row minus one gap; with a root 1000 px wide
                    // and spacing 16, the cap is 484, so two items and a gap (984) fit on one
                    // line. Before layout the width is 0, which gives -spacing.
                    val maxItemWidth = root.width / 2 - spacing
                    val empty = subjects.isEmpty()
                    val container = binding.labelInputWrapper as ConstraintLayout
                    // An empty list sets the container to GONE, so it takes no space at all.
                    container.visibility = if (!empty) View.VISIBLE else View.GONE
                    // Every rebuild clears the old Flow and items first, so views never pile up
                    // across changes.
                    container.removeAllViews()
                    if (!empty) {
                        val flow = Flow(root.context)
                        flow.setHorizontalBias(0.0f)
                        // Packed chain style that wraps onto new lines.
                        flow.setHorizontalStyle(2)
                        flow.setWrapMode(1)
                        flow.setHorizontalGap(spacing)
                        flow.setVerticalGap(spacing)
                        // The -1 values mean MATCH_PARENT for both sizes. A Flow only arranges
                        // views that are children of the same ConstraintLayout, which is why each
                        // view is added to the container before it is added to the flow.
                        container.addView(flow, -1, -1)
                        val header: TextView = holder.headerView
                        // The header is added first, so it leads the first row.
                        container.addView(header)
                        flow.addView(header)
                        for (subject in subjects) {
                            // The view is inflated with attachToRoot false, so it gets the
                            // container's layout params but is attached only once all its children
                            // are found.
                            val itemView = LayoutInflater.from(container.context).inflate(2131558470, container, false)
                            // missingId follows the nested lookups. Each success moves it to the
                            // next required child, so the exception reports the first one that was
                            // absent.
                            var missingId = 2131362899
                            val clickArea = ViewFinder.findChildViewById(2131362899, itemView)
                            if (clickArea != null) {
                                missingId = 2131362900
                                if (ViewFinder.findChildViewById(2131362900, itemView) as ImageView? != null) {
                                    missingId = 2131363060
                                    if (ViewFinder.findChildViewById(2131363060, itemView) as Space? != null) {
                                        missingId = 2131363180
                                        val nameView = ViewFinder.findChildViewById(2131363180, itemView) as TextView?
                                        if (nameView != null) {
                                            val itemLayout = itemView as ConstraintLayout
                                            itemLayout.setMaxWidth(maxItemWidth)
                                            // Flow tracks referenced views by id, so each item
                                            // gets its own generated one.
                                            itemLayout.id = View.generateViewId()
                                            nameView.text = subject.name
                                            clickArea.setOnClickListener(ClickListener(6, holder, subject))
                                            // The label is joined to the subject's toString(),
                                            // while the visible text uses subject.name.
                                            clickArea.contentDescription = "${holder.subjectLabel}: $subject"
                                            container.addView(itemLayout)
                                            flow.addView(itemLayout)
                                            // This skips the exception for an item whose children
                                            // were all found.
                                            continue
                                        }
                                    }
                                }
                            }
                            // Reached only when a required child lookup returned null, which
                            // aborts the whole rebuild.
                            val resourceName = itemView.resources.getResourceName(missingId)
                            throw NullPointerException("Missing required view with ID: " + resourceName)
                        }
                    }
                }
            }

            // Passing false tells the job scheduler that the finished job does not need
            // rescheduling.
            12 -> (target as JobInfoSchedulerService).jobFinished(payload as JobParameters, false)

            // The float is read from the Ref when the task runs, so a value written after
            // construction is the one used.
            13 -> (target as StateSavingMotionLayout).setProgress((payload as Ref.FloatRef).element)

            // The given effect plays on the vibrator.
            26 -> (target as Vibrator).vibrate(payload as VibrationEffect)
        }
    }
}

