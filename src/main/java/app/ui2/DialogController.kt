/*
 * Shows one SimpleDialogFragment at a time and turns its button clicks into Rx events. showDialog
 * dismisses the previous dialog, puts the arguments into a Bundle, shows the fragment under the
 * tag "SimpleDialog" and binds its callbacks. The attach listener registered in init runs the same
 * binding for every SimpleDialogFragment the fragment manager attaches. Callers subscribe to
 * selectionEvents, or to observeResult for one id, to learn which button was pressed.
 */
package app.ui2

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.cyriro.android.base.SimpleDialogFragment
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

class DialogController(
    val fragmentManager: FragmentManager
) {

    /**
     * Holds only the dialog most recently shown by showDialog. A dialog bound through the attach
     * listener does not replace it, so dismissDialog does not reach that dialog.
     */
    var dialogFragment: SimpleDialogFragment? = null

    /**
     * Receives each id that a dialog passes to its buttonClickListener.
     */
    val _selectionEvents: PublishSubject<Int> = PublishSubject.create<Int>()

    val selectionEvents: PublishSubject<Int>
        get() {
            return _selectionEvents
        }

    val dismissSubject: PublishSubject<Unit> = PublishSubject.create<Unit>()

    val _actionEvents: PublishSubject<Unit> = PublishSubject.create<Unit>()

    val actionEvents: PublishSubject<Unit>
        get() {
            return _actionEvents
        }

    init {
        // Rebinds the callbacks of dialogs the fragment manager attaches again
        fragmentManager.addFragmentOnAttachListener { _, fragment ->
            if (fragment is SimpleDialogFragment) {
                bindCallbacks(fragment)
            }
        }
    }

    fun dismissDialog() {
        // If nothing has been shown yet, this does nothing. dismissAllowingStateLoss also works
        // after the host has saved its state, where a plain dismiss would throw.
        dialogFragment?.dismissAllowingStateLoss()
    }

    fun observeResult(requestId: Int): Observable<Unit> {
        // Passes through only selections equal to requestId, so observeResult(3) ignores 0 and 1
        // and emits Unit when 3 arrives.
        return selectionEvents.filter { it == requestId }
                .map { _: Int -> Unit }
    }

    fun showDialog(
            titleId: Int?,
            message: String,
            buttonConfigs: Array<SimpleDialogFragment.ButtonConfig>,
            isCancelable: Boolean
    ) {
        // Dismiss current dialog if any
        dismissDialog()

        // Create new dialog
        val dialog = SimpleDialogFragment()
        val args = Bundle()
        if (titleId != null) {
            args.putInt(
                "titleId",
                titleId
            )
        }
        args.putString(
            "message",
            message
        )
        args.putParcelableArray(
            "buttonConfigs",
            buttonConfigs
        )
        args.putBoolean(
            "isCancelable",
            isCancelable
        )
        dialog.arguments = args

        // Show dialog
        dialog.show(
                fragmentManager,
                "SimpleDialog"
        )
        // show() commits its transaction asynchronously, so binding here wires the callbacks at
        // once instead of waiting for the attach listener.
        bindCallbacks(dialog)
        dialogFragment = dialog
    }

    fun bindCallbacks(dialog: SimpleDialogFragment) {
        // Only dialogs tagged "SimpleDialog" get callbacks; a dialog with any other tag is left as
        // it is.
        when (dialog.tag) {
            "SimpleDialog" -> {
                dialog.buttonClickListener = _selectionEvents::onNext
                // Each handler gets this controller and an index, 0 for onButton1 and 1 for
                // onButton2.
                dialog.onButton1 = DialogButtonHandler(
                        this,
                        0
                )
                dialog.onButton2 = DialogButtonHandler(
                        this,
                        1
                )
            }
        }
    }
}
