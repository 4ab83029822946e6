/*
 * Inflates the two_line_switch merge layout into itself and binds it at once. The title, subtitle
 * and checked properties read and write the bound views directly, so the only copy of each value
 * lives in its view.
 */
package com.cyriro.android.settings.reminderconfig

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.cyriro.android.R

/**
 * A row with an icon, a title over a subtitle, and a switch.
 */
class TwoLineSwitch(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    val binding: TwoLineSwitchBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.two_line_switch, this)
        // This must follow the inflate. The merge layout's children have just become children of
        // this view, so bind can find them under this.
        binding = TwoLineSwitchBinding.bind(this)
    }

    var title: CharSequence
        get() = binding.twoLineSwitchTitle.text
        set(value) {
            binding.twoLineSwitchTitle.text = value
        }

    var subtitle: CharSequence
        get() = binding.twoLineSwitchSubtitle.text
        set(value) {
            binding.twoLineSwitchSubtitle.text = value
        }

    var isChecked: Boolean
        get() = binding.twoLineSwitchSwitch.isChecked
        set(value) {
            binding.twoLineSwitchSwitch.isChecked = value
        }
}
