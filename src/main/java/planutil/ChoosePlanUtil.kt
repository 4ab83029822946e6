/*
 * Shows a mixed list of comparison rows, one TextView per row. Binding picks the row's text by its
 * runtime type and adds extras for some types. Diffing compares whole rows by equality, so a row
 * whose content changes counts as a new item: the old one is removed and the new one inserted,
 * rather than updated in place.
 */
package planutil

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.chooseplan.model.ComparisonRow
import app.chooseplan.model.CountRow
import app.chooseplan.model.IconRow
import app.chooseplan.model.SectionRow
import app.chooseplan.model.ToggleRow
import com.cyriro.android.R
import com.cyriro.android.util.AccessibleText

/**
 * The comparison table of the choose-plan screen: one line per row of ChoosePlanViewState's
 * comparisonTableRows, shown as its text and read as its description.
 */
class ChoosePlanUtil : ListAdapter<Any, ChoosePlanUtil.RowHolder>(DIFF_CALLBACK) {

    class RowHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.choose_plan_table_row, parent, false) as TextView)

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val row = getItem(position)
        /**
         * Other item types fail only when they are bound, not when the list is submitted.
         */
        val text: AccessibleText = when (row) {
            is SectionRow -> row.text
            is IconRow -> row.text
            is ToggleRow -> row.text
            is ComparisonRow -> row.text
            is CountRow -> row.text
            else -> throw IllegalArgumentException("Not a comparison row: $row")
        }
        // A count row shows the free and the premium count after its label.
        holder.text.text = if (row is CountRow) "${text.text}: ${row.freeCount} / ${row.premiumCount}" else text.text
        /**
         * TalkBack reads the row's own description, not the count suffix added to the shown text.
         */
        holder.text.contentDescription = text.contentDescription
        /**
         * A holder may be reused, so non-icon rows pass 0 to clear any start icon left by an
         * earlier IconRow.
         */
        holder.text.setCompoundDrawablesRelativeWithIntrinsicBounds(if (row is IconRow) row.iconRes else 0, 0, 0, 0)
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Any>() {
            // Identity is full equality, so there is never a content-only change for
            // areContentsTheSame to detect.
            override fun areItemsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem

            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
        }
    }
}
