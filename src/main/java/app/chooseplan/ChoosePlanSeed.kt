package app.chooseplan

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.ClickListener
import com.cyriro.android.R
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import settingrows.SettingListRow
import settingrows.SettingRow
import settingrows.SettingRowWithSubtitle
import views.requireChildView

/**
 * A plain list of setting rows (the help screen's): a title, and a subtitle for
 * [SettingRowWithSubtitle]. A tap reports the row's id on [source].
 */
class ChoosePlanSeed : ListAdapter<SettingListRow, ChoosePlanSeed.RowHolder>(DiffCallback) {

    /** The ids of tapped rows. */
    val input: PublishSubject<Int> = PublishSubject.create()

    val source: Observable<Int> = input

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.setting_row, parent, false) as LinearLayout)

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        when (val row = getItem(position)) {
            is SettingRow -> {
                holder.title.setText(row.titleRes)
                holder.subtitle.isVisible = false
                holder.itemView.setOnClickListener(ClickListener(7, this, row))
            }
            is SettingRowWithSubtitle -> {
                holder.title.setText(row.titleRes)
                holder.subtitle.setText(row.subtitleRes)
                holder.subtitle.isVisible = true
                holder.itemView.setOnClickListener(ClickListener(8, this, row))
            }
        }
    }

    class RowHolder(root: LinearLayout) : RecyclerView.ViewHolder(root) {
        val title: TextView = requireChildView(root, R.id.settingRowTitle)
        val subtitle: TextView = requireChildView(root, R.id.settingRowSubtitle)
    }

    object DiffCallback : DiffUtil.ItemCallback<SettingListRow>() {
        override fun areItemsTheSame(oldItem: SettingListRow, newItem: SettingListRow): Boolean = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: SettingListRow, newItem: SettingListRow): Boolean = oldItem == newItem
    }
}
