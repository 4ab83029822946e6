/*
 * Same wrapping as the activity holder, but uses the LoadingButtonBinding from the buttons
 * package; the root cast throws on any other layout.
 */
package app.settings

import androidx.constraintlayout.widget.ConstraintLayout
import buttons.LoadingButtonBinding

class DialogBindingHolder(val binding: LoadingButtonBinding) :
    BindingHolder(binding.root as ConstraintLayout)
