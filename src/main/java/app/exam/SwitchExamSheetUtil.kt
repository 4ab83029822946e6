package app.exam

import android.os.Bundle
import androidx.fragment.app.FragmentManager

/**
 * Opens the exam switcher (ZaldeNixFragment) as a dialog; with switchVersionOnly it shows only
 * the versions of the current exam.
 */
class SwitchExamSheetUtil(val fragmentManager: FragmentManager) {

    fun show(switchVersionOnly: Boolean) {
        val fragment = ZaldeNixFragment()
        fragment.arguments = Bundle().apply { putBoolean("SwitchVersionOnly", switchVersionOnly) }
        fragment.show(fragmentManager, "ZaldeNixFragment")
    }
}
