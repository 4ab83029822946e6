/*
 * Holds the four child views of the two_line_switch layout. bind looks each one up once by id
 * under the given root, and TwoLineSwitch calls it on itself right after inflating.
 */
package com.cyriro.android.settings.reminderconfig

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.cyriro.android.R
import com.google.android.material.materialswitch.MaterialSwitch
import views.requireChildView

/** Binding of R.layout.two_line_switch, a merge layout: its root is the view it is inflated into. */
class TwoLineSwitchBinding(
    private val rootView: View,
    val twoLineSwitchIcon: ImageView,
    val twoLineSwitchTitle: TextView,
    val twoLineSwitchSubtitle: TextView,
    val twoLineSwitchSwitch: MaterialSwitch
) : ViewBinding {

    /**
     * This root is the host view that was passed to bind, not a view this binding inflated itself.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View) = TwoLineSwitchBinding(
            rootView,
            requireChildView(rootView, R.id.twoLineSwitchIcon),
            requireChildView(rootView, R.id.twoLineSwitchTitle),
            requireChildView(rootView, R.id.twoLineSwitchSubtitle),
            requireChildView(rootView, R.id.twoLineSwitchSwitch)
        )
    }
}
