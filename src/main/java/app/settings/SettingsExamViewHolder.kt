/*
 * Holds a QuizScoresBinding; the cast throws unless the binding's root is a ConstraintLayout.
 */
package app.settings

import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.QuizScoresBinding

class SettingsExamViewHolder(
        val binding: QuizScoresBinding
    ) : BindingHolder(binding.root as ConstraintLayout)
