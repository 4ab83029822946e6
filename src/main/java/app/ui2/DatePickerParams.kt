/*
 * Carries the picker's optional preselected date-time and its title string resource.
 */
package app.ui2

import java.time.LocalDateTime

data class DatePickerParams(val selectedDate: LocalDateTime?, val titleTextRes: Int)
