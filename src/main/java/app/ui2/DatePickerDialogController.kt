package app.ui2

import androidx.fragment.app.FragmentManager
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.datepicker.SingleDateSelector
import io.reactivex.rxjava3.subjects.PublishSubject
import callbacks.FragmentManagerCallback
import app.handlers.SwitchCallback
import app.ui.dispatch.ClickHandler
import java.time.ZoneOffset

class DatePickerDialogController(private val fragmentManager: FragmentManager) {
    private var dialog: MaterialDatePicker<Long>? = null
    private val showRequests = PublishSubject.create<DatePickerParams>()
    val showRequestsView: PublishSubject<DatePickerParams> = showRequests
    private val dismissRequests = PublishSubject.create<Unit>()
    private val selectionEvents = PublishSubject.create<PickerSelection.DateSelected>()
    val selectionEventsView: PublishSubject<PickerSelection.DateSelected> = selectionEvents

    init {
        fragmentManager.W(FragmentManagerCallback(1, this))
    }

    // Registers the positive, negative, cancel and dismiss listeners on the picker.
    fun attachListeners(picker: MaterialDatePicker<Long>) {
        picker.B.add(QuestionRow(SwitchCallback(7, this), 0))
        picker.C.add(ClickHandler(14, this))
        picker.D.add(LabelRow(0, this))
        picker.E.add(InputRow(0, this))
    }

    fun showDatePicker(params: DatePickerParams) {
        // Close any picker still open so only one is shown at a time. State loss is allowed
        // because this may run after the host has saved its state.
        dialog?.dismissAllowingStateLoss()
        val builder = MaterialDatePicker.Builder(SingleDateSelector()).apply {
            d = params.titleTextRes
            e = null
            if (params.selectedDate != null) {
                // The picker takes UTC epoch milliseconds, so the local date-time is read as UTC.
                // For example, 1970-01-02T00:00 becomes 86,400,000.
                f = params.selectedDate.toEpochSecond(ZoneOffset.UTC) * 1000L
            }
        }
        val picker = builder.a()
        attachListeners(picker)
        picker.show(fragmentManager, "DatePickerDialog")
        // Keep this picker so the next call can dismiss it.
        dialog = picker
    }
}
