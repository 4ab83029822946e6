/*
 * Holds an InputRowBinding, whose root must be a ConstraintLayout.
 */
package app.settings

import androidx.constraintlayout.widget.ConstraintLayout
import forms.InputRowBinding

class SettingsRowViewHolder(
        val binding: InputRowBinding
    ) : BindingHolder(binding.root as ConstraintLayout)
