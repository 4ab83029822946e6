package app.ui2

import java.time.LocalDateTime

/** What the date picker of DatePickerDialogController reports. */
sealed class PickerSelection {
    /** A day was picked; [date] is its start. */
    data class DateSelected(val date: LocalDateTime) : PickerSelection()
}
