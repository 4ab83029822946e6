package levelup

import android.view.View
import com.cyriro.android.R
import common.RecallRowBinding

/**
 * The recall-challenge row: locked until every subject is mastered, then open. Nothing changes
 * between binds, so the row is filled once here.
 */
class RecallViewHolder(val binding: RecallRowBinding, val isLocked: Boolean) : RowViewHolder(binding.root) {
    init {
        binding.lockIcon.visibility = if (isLocked) View.VISIBLE else View.GONE
        binding.descriptionText.setText(
            if (isLocked) R.string.levelup_recall_challenge_locked else R.string.levelup_recall_challenge_unlocked
        )
        binding.root.alpha = if (isLocked) 0.5f else 1f
    }
}
