/*
 * Wraps a LevelUpProgressBinding as a BindingHolder; the root cast throws unless it is a
 * ConstraintLayout.
 */
package app.settings

import androidx.constraintlayout.widget.ConstraintLayout
import app.task.LevelUpProgressBinding

class FragmentBindingHolder(val binding: LevelUpProgressBinding) :
    BindingHolder(binding.root as ConstraintLayout)
