/*
 * Shows a level-up gauge in one of four completion states and animates some moves between them.
 * Setting completionState rebuilds the whole look at once: the label text, which of the five child
 * views are visible, the gauge progress and colour, and the accessibility description.
 * animateCompletionState runs a ValueAnimator on the gauge alone. It assigns completionState only
 * when the animation ends, through settleOnEnd, so the setter stays the one place where a state is
 * fully applied. The views are looked up once in init and kept in binding, which both the setter
 * and the animators use.
 */
package com.cyriro.android.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.cyriro.android.R
import app.task.LevelUpProgressBinding
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import views.setTextColorRes
import levelprogress.CompletionState
import levelprogress.CompletionState.Done
import levelprogress.CompletionState.Empty
import widgets.GaugeColor
import levelprogress.CompletionState.InProgress
import levelprogress.CompletionState.Pending

class LevelUpProgressWidget(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val binding: LevelUpProgressBinding

    companion object {
        const val DEFAULT_STATE = "1"
    }

    /**
     * The initializer stores this default directly without calling the setter. So until the first
     * assignment, the widget shows whatever the inflated layout shows, not the Pending layout
     * below.
     */
    var completionState: CompletionState = Pending(DEFAULT_STATE)
        set(state) {
            // Each branch sets the visibility of all five views and the gauge progress, so the
            // result never depends on the previous state.
            field = state
            binding.label.setText(state.labelText())
            binding.run {
                when (state) {
                    is Pending -> {
                        pendingView.setVisibility(VISIBLE)
                        doneBadge.setVisibility(GONE)
                        doneIcon.setVisibility(GONE)
                        gauge.progress = 0
                        gauge.setVisibility(GONE)
                        gauge.gaugeColor = GaugeColor.PURPLE
                        label.setVisibility(VISIBLE)
                        label.setTextColorRes(R.color.levelColor)
                    }
                    is InProgress -> {
                        pendingView.setVisibility(GONE)
                        doneBadge.setVisibility(GONE)
                        doneIcon.setVisibility(GONE)
                        gauge.progress = state.progress
                        gauge.setVisibility(VISIBLE)
                        gauge.gaugeColor = GaugeColor.PURPLE
                        label.setVisibility(VISIBLE)
                        label.setTextColorRes(R.color.darkGray)
                    }
                    is Done -> {
                        pendingView.setVisibility(GONE)
                        // Progress is forced to 100 before the badge choice, so the description
                        // built below reports 100 for either Done layout.
                        gauge.progress = 100
                        label.setTextColorRes(R.color.darkGray)
                        // With the badge, only the badge and icon show and the gauge and label are
                        // hidden. Without it, a full green gauge and the label show instead.
                        if (state.showBadge) {
                            doneBadge.setVisibility(VISIBLE)
                            doneIcon.setVisibility(VISIBLE)
                            gauge.setVisibility(GONE)
                            gauge.gaugeColor = GaugeColor.PURPLE
                            label.setVisibility(GONE)
                        } else {
                            doneBadge.setVisibility(GONE)
                            doneIcon.setVisibility(GONE)
                            gauge.setVisibility(VISIBLE)
                            gauge.gaugeColor = GaugeColor.GREEN
                            label.setVisibility(VISIBLE)
                        }
                    }
                    is Empty -> {
                        pendingView.setVisibility(GONE)
                        doneBadge.setVisibility(GONE)
                        doneIcon.setVisibility(GONE)
                        gauge.setVisibility(VISIBLE)
                        gauge.progress = 100
                        gauge.gaugeColor = GaugeColor.GREEN
                        label.setVisibility(GONE)
                        label.setTextColorRes(R.color.darkGray)
                    }
                }

                // This runs after the when, so gauge.progress is the value just set. For example,
                // InProgress with progress 42 reports 42, Pending reports 0, and Done and Empty
                // report 100.
                contentDescription =
                        resources.getString(
                            R.string.accessibilityDescriptionLevelProgress,
                            state.labelText(),
                            gauge.progress
                        )
            }
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.level_up_progress_widget, this)

        binding = LevelUpProgressBinding(
            rootView = this,
            doneBadge = findViewById<View?>(R.id.doneBadge) ?: missingView(R.id.doneBadge),
            doneIcon = findViewById<ImageView?>(R.id.doneIcon) ?: missingView(R.id.doneIcon),
            gauge = findViewById<LevelUpGauge?>(R.id.gauge) ?: missingView(R.id.gauge),
            label = findViewById<TextView?>(R.id.label) ?: missingView(R.id.label),
            pendingView = findViewById<View?>(R.id.pendingView) ?: missingView(R.id.pendingView)
        )
    }

    /**
     * Throws with the resource name of the view the inflated layout lacks. The Nothing return type
     * lets the elvis expressions above yield non-null views.
     */
    private fun missingView(id: Int): Nothing {
        throw NullPointerException(
            "Missing required view with ID: " + resources.getResourceName(
                id
            )
        )
    }

    /**
     * Only two transitions animate; any other pair, such as InProgress to Pending, is applied at
     * once through the setter. completionState keeps the old value until an animation ends, so a
     * second call made meanwhile still reads the old state.
     */
    fun animateCompletionState(newState: CompletionState) {
        val oldState = completionState

        if (oldState is InProgress && newState is InProgress) {
            // Example: going from 30 to 70 waits 750 ms, then moves the gauge from 30 to 70 over
            // 1000 ms. The label and description change only when settleOnEnd applies the new
            // state.
            val pContext = ValueAnimator.ofInt(oldState.progress, newState.progress).apply {
                addUpdateListener { binding.gauge.progress = it.animatedValue as Int }
                addListener(settleOnEnd(newState))
                startDelay = 750
                duration = 1000
                interpolator = FastOutSlowInInterpolator()
            }
            pContext.start()
        } else if (oldState is InProgress && newState is Done) {
            // Fills the gauge from the old progress to 100 over 1500 ms. The set adds a 500 ms
            // delay first, then the setter switches to the Done layout, with or without the badge.
            val progressAnimator = ValueAnimator.ofInt(oldState.progress, 100)
                .apply {
                    addUpdateListener { binding.gauge.progress = it.animatedValue as Int }
                    duration = 1500
                    interpolator = FastOutSlowInInterpolator()
                }

            val set = AnimatorSet().apply {
                play(progressAnimator)
                addListener(settleOnEnd(newState))
                startDelay = 500
            }
            set.start()
        } else {
            completionState = newState
        }
    }

    /** Applies [newState] once the animation has run, so the widget ends in the state it animated to. */
    private fun settleOnEnd(newState: CompletionState) = object : AnimatorListenerAdapter() {
        // Android also calls this after cancel(), so a cancelled animation still leaves the widget
        // in newState.
        override fun onAnimationEnd(animation: Animator) {
            completionState = newState
        }
    }
}
