/*
 * Shows one row per ScheduleEntry. Each holder builds its weekday checkboxes once, in
 * onCreateViewHolder, and every bind refreshes them and rewires their listeners for the current
 * entry. Time taps and day changes go out on two subjects, and the adapter itself never changes
 * its list. Rows keep their identity by entry id, so a changed time or set of days rebinds the
 * same row.
 */
package reminders

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.dispatch3.ReminderType
import app.schedule.Weekday
import com.cyriro.android.R
import io.reactivex.rxjava3.subjects.PublishSubject
import schedule.DayToggled
import schedule.ScheduleEntry
import views.requireChildView
import java.time.format.TextStyle
import java.util.Locale

/**
 * The study reminders' rows: a title, the time (a tap asks for another on [timeClicks]) and one
 * toggle per weekday (each change comes out on [dayToggles]).
 */
class StudyRemindersAdapter : ListAdapter<ScheduleEntry, StudyRemindersAdapter.RowHolder>(DiffCallback) {

    /**
     * A PublishSubject does not replay, so changes made before anyone subscribes are lost.
     */
    val dayToggles: PublishSubject<DayToggled> = PublishSubject.create()

    val timeClicks: PublishSubject<ReminderType> = PublishSubject.create()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.study_reminder_row, parent, false) as LinearLayout
        val holder = RowHolder(root)
        // One checkbox per Weekday, in enum order, appended to the row's days container.
        Weekday.entries.forEach { weekday ->
            holder.days.addView(CheckBox(parent.context).apply {
                // Narrow names can repeat, for example "T" for Tuesday and Thursday in English, so
                // bind finds the day through the tag and not the label.
                text = weekday.dayOfWeek.getDisplayName(TextStyle.NARROW, Locale.getDefault())
                tag = weekday
            })
        }
        return holder
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val entry = getItem(position)
        holder.title.text = entry.title
        holder.time.text = entry.timeText
        // The listener is replaced on every bind so that a recycled row reports its current
        // entry's type.
        holder.time.setOnClickListener { timeClicks.onNext(entry.type) }
        for (index in 0 until holder.days.childCount) {
            val toggle = holder.days.getChildAt(index) as CheckBox
            val weekday = toggle.tag as Weekday
            // Set without the listener, so binding a row reports no change.
            toggle.setOnCheckedChangeListener(null)
            // A weekday missing from the map shows as unchecked, because a null value fails ==
            // true.
            toggle.isChecked = entry.days[weekday] == true
            // Turning Monday on sends DayToggled(entry.id, MONDAY, true). The entry is captured at
            // bind time.
            toggle.setOnCheckedChangeListener { _, checked -> dayToggles.onNext(DayToggled(entry.id, weekday, checked)) }
        }
    }

    class RowHolder(root: LinearLayout) : RecyclerView.ViewHolder(root) {
        val title: TextView = requireChildView(root, R.id.reminderTitle)
        val time: TextView = requireChildView(root, R.id.reminderTime)
        val days: LinearLayout = requireChildView(root, R.id.reminderDays)
    }

    object DiffCallback : DiffUtil.ItemCallback<ScheduleEntry>() {
        /**
         * The id is the reminder type's configType, so each type keeps its row while its content
         * changes.
         */
        override fun areItemsTheSame(oldItem: ScheduleEntry, newItem: ScheduleEntry): Boolean = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: ScheduleEntry, newItem: ScheduleEntry): Boolean = oldItem == newItem
    }
}
