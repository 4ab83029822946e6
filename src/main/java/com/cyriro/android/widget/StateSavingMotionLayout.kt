/*
 * Wraps MotionLayout's saved state in a Bundle along with its transitionState Bundle, and unwraps
 * both on restore. The transition state is set only after the superclass has restored its own
 * state.
 */
package com.cyriro.android.widget

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import androidx.constraintlayout.motion.widget.MotionLayout

/** A MotionLayout that keeps its transition state (e.g. an open question grid) across recreation. */
class StateSavingMotionLayout(context: Context, attrs: AttributeSet?) : MotionLayout(context, attrs) {

    override fun onSaveInstanceState(): Parcelable = Bundle().apply {
        putParcelable("superState", super.onSaveInstanceState())
        putBundle("transitionState", transitionState)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Any other Parcelable, not written by this onSaveInstanceState, goes to the superclass
        // unchanged.
        if (state !is Bundle) return super.onRestoreInstanceState(state)
        @Suppress("DEPRECATION")
        super.onRestoreInstanceState(state.getParcelable("superState"))
        state.getBundle("transitionState")?.let { transitionState = it }
    }
}
