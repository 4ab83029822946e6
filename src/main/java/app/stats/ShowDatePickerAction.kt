/*
 * A dialog action that carries the parameters for showing a date picker.
 */
package app.stats

import app.ui2.DatePickerParams

data class ShowDatePickerAction(val params: DatePickerParams) : DialogAction() {
  override fun toString(): String = "ShowDatePicker(params=$params)"
}
