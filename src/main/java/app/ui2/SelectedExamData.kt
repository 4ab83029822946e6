package app.ui2

import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import app.ui.base.ClickListener
import com.google.android.material.timepicker.MaterialTimePicker
import io.reactivex.rxjava3.subjects.PublishSubject
import java.time.LocalTime

/**
 * Shows the time picker of the study reminders; each picked time of day comes out on
 * [examSubject].
 */
class SelectedExamData(val fragmentManager: FragmentManager) {

    val examSubject: PublishSubject<LocalTime> = PublishSubject.create()

    fun showTimePicker(time: LocalTime, @StringRes titleRes: Int) {
        val picker = MaterialTimePicker.Builder()
            .setHour(time.hour)
            .setMinute(time.minute)
            .setTitleText(titleRes)
            .build()
        picker.addOnPositiveButtonClickListener(ClickListener(12, this, picker))
        picker.show(fragmentManager, "TimePickerDialog")
    }
}
