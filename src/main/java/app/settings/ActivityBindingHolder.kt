/*
 * Wraps a LoadingButtonBinding as a BindingHolder; the root cast throws unless the root is a
 * ConstraintLayout.
 */
package app.settings

import androidx.constraintlayout.widget.ConstraintLayout
import app.widget.LoadingButtonBinding

class ActivityBindingHolder(val binding: LoadingButtonBinding) :
    BindingHolder(binding.root as ConstraintLayout)
