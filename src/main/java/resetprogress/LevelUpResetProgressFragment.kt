package resetprogress

import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.cyriro.android.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Asks before the level-up progress is reset. Reset sets the "LevelUpResetProgressResult" result
 * on the parent fragment manager, where the level-up screen listens for it; Cancel sets none.
 */
class LevelUpResetProgressFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.levelup_reset_progress_dialog_title)
            .setMessage(R.string.levelup_reset_progress_dialog_message)
            .setPositiveButton(R.string.levelup_reset_progress_dialog_reset) { _, _ ->
                parentFragmentManager.setFragmentResult("LevelUpResetProgressResult", bundleOf("reset" to true))
            }
            .setNegativeButton(R.string.levelup_reset_progress_dialog_cancel, null)
            .create()
}
