/*
 * Shows at most one Material date picker at a time on the given fragment manager and exposes
 * subjects for show requests, dismiss requests and picked dates. showDatePicker dismisses any
 * picker still held in dialog, builds a new one with the title and optional preselected date,
 * wires its listeners, shows it and remembers it. The dismiss listener clears dialog only while it
 * still points at that picker, so a replaced picker's late dismiss keeps the new one. A fragment
 * attach listener is registered once, at construction.
 */
package app.ui2

import androidx.fragment.app.FragmentManager
import com.google.android.material.datepicker.MaterialDatePicker
import io.reactivex.rxjava3.subjects.PublishSubject
import callbacks.FragmentManagerCallback
import app.handlers.SwitchCallback
import app.ui.dispatch.ClickHandler
import java.time.ZoneOffset

class DatePickerDialogController(private val fragmentManager: FragmentManager) {
    var dialog: MaterialDatePicker<Long>? = null
    private val showRequests = PublishSubject.create<DatePickerParams>()
    val showRequestsView: PublishSubject<DatePickerParams> = showRequests
    val dismissRequests = PublishSubject.create<Unit>()
    val selectionEvents = PublishSubject.create<PickerSelection.DateSelected>()
    val selectionEventsView: PublishSubject<PickerSelection.DateSelected> = selectionEvents

    init {
        fragmentManager.addFragmentOnAttachListener(FragmentManagerCallback(1, this))
    }

    // Registers the positive, negative, cancel and dismiss listeners on the picker.
    fun attachListeners(picker: MaterialDatePicker<Long>) {
        picker.addOnPositiveButtonClickListener { SwitchCallback(7, this).invoke(it) }
        picker.addOnNegativeButtonClickListener(ClickHandler(14, this))
        // A cancel (back, outside tap) is told like the negative button; a dismissed picker is
        // forgotten.
        picker.addOnCancelListener { dismissRequests.onNext(Unit) }
        picker.addOnDismissListener { if (dialog === picker) dialog = null }
    }

    fun showDatePicker(params: DatePickerParams) {
        // The state-loss variant avoids an exception when the host's state has already been saved.
        dialog?.dismissAllowingStateLoss()
        val builder = MaterialDatePicker.Builder.datePicker().apply {
            setTitleText(params.titleTextRes)
            if (params.selectedDate != null) {
                // The picker's selection is in UTC epoch milliseconds, so the date-time is read as
                // UTC and its seconds are multiplied by 1000.
                setSelection(params.selectedDate.toEpochSecond(ZoneOffset.UTC) * 1000L)
            }
        }
        val picker = builder.build()
        attachListeners(picker)
        picker.show(fragmentManager, "DatePickerDialog")
        dialog = picker
    }
}
