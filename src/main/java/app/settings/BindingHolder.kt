package app.settings

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder of a settings tab row whose layout root is a ConstraintLayout.
 */
abstract class BindingHolder(val root: ConstraintLayout) : RecyclerView.ViewHolder(root)
