/*
 * Routes a CompoundButton's checked change to one of several receivers chosen by an integer kind,
 * so one listener class can serve checkboxes, plain lambdas, toggle handlers and chips.
 */
package ui.mockexam.onboarding

import android.widget.CompoundButton

import com.google.android.material.chip.Chip
import settings.ToggleHandler

/**
 * Checked-change listener shared by several views; [kind] selects how [target] reacts.
 */
class CheckedChangeListener(val kind: Int, val target: Any) : CompoundButton.OnCheckedChangeListener {
  override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
    // Each branch casts target unchecked, so a target that does not match its kind throws
    // ClassCastException on the first toggle. Any kind other than 0, 1 or 2 is treated as a Chip,
    // and the call is forwarded to its J with the same arguments only when J is not null.
    when (kind) {
      0 -> (target as HtmlViewHolder).stateListener(isChecked)
      1 -> {
        @Suppress("UNCHECKED_CAST")
        (target as (Boolean) -> Unit).invoke(isChecked)
      }
      2 -> (target as ToggleHandler).onToggled(isChecked)
      else -> (target as Chip).J?.onCheckedChanged(buttonView, isChecked)
    }
  }

}
