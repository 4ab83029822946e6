/*
 * Stats-tab view holder that wraps a quiz history row binding's root view.
 */
package app.stats

import app.databinding.QuizHistoryRowBinding

class BorderedCardHolder(val binding: QuizHistoryRowBinding) : StatsTabViewHolder(binding.root)
