package app.stats

import databinding.QuizScoresBinding

/**
 * binding.root becomes the holder's item view; binding stays available for filling it.
 */
class BorderedCardHolder(val binding: QuizScoresBinding) : BaseViewHolder(binding.root)
