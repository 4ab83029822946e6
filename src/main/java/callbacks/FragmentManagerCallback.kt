package callbacks

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener
import app.ui2.DatePickerDialogController
import com.google.android.material.datepicker.MaterialDatePicker

/**
 * A fragment manager's attach listener; kind 1: a date picker that DatePickerDialogController
 * shows ("DatePickerDialog") gets its listeners again when it is attached anew, e.g. after the
 * activity was recreated; the picker it has just shown has them already.
 */
class FragmentManagerCallback(val kind: Int, val target: Any) : FragmentOnAttachListener {

    @Suppress("UNCHECKED_CAST")
    override fun onAttachFragment(fragmentManager: FragmentManager, fragment: Fragment) {
        when (kind) {
            1 -> if (fragment is MaterialDatePicker<*> && fragment.tag == "DatePickerDialog" &&
                fragment !== (target as DatePickerDialogController).dialog) {
                val controller = target as DatePickerDialogController
                controller.attachListeners(fragment as MaterialDatePicker<Long>)
                controller.dialog = fragment
            }
        }
    }
}
