/*
 * Drives two RecyclerView lists through one ListAdapter, and kind fixes the holder type for the
 * whole adapter. Kind 0 inflates ChoosePlanRowBinding holders and binds a header or a plan row.
 * Any other kind inflates setting_row layouts and binds SettingRow or SettingRowWithSubtitle
 * items. Taps go through ClickListener with this adapter and the row. One DIFF_CALLBACK handles
 * both item families: setting rows match by id, plan rows by view type and plan.
 */
package app.chooseplan

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.currentComposer
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.quiz.ui2.ViewTagHolder
import app.ui.base.ClickListener
import app.databinding.ChoosePlanRowBinding
import com.cyriro.android.R
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import settingrows.SettingListRow
import settingrows.SettingRow
import settingrows.SettingRowWithSubtitle
import views.requireChildView

/**
 * The app's plain row lists; [kind] tells them apart. 0: the plan list of the choose-plan screen,
 * the header and one row per plan; a tap on a plan emits its [PlanOption] on [input]. 1: a list of
 * setting rows (the help screen's), a title, and a subtitle for [SettingRowWithSubtitle]; a tap
 * emits the row's id.
 */
class ChoosePlanAdapter<T : Any>(val kind: Int) : ListAdapter<Any, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    /**
     * Listeners reach this subject through source, which exposes it as an Observable and hides
     * onNext.
     */
    val input: PublishSubject<T> = PublishSubject.create()

    val source: Observable<T> = input

    /**
     * Setting rows are not ChoosePlanRow, so they all get view type 0.
     */
    override fun getItemViewType(position: Int): Int = (getItem(position) as? ChoosePlanRow)?.viewType ?: 0

    /**
     * The holder type comes from kind, not viewType, so a kind-0 adapter needs ChoosePlanRow items
     * and any other kind needs SettingListRow items.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = if (kind == 0) {
        ConstraintViewHolder(ChoosePlanRowBinding.inflate(LayoutInflater.from(parent.context), parent))
    } else {
        RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.setting_row, parent, false) as LinearLayout)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Setting rows return here, so the plan binding below only sees ConstraintViewHolder.
        if (holder is RowHolder) return bindSettingRow(holder, getItem(position) as SettingListRow)
        val binding = (holder as ConstraintViewHolder).binding
        when (val row = getItem(position)) {
            is SectionHeader -> {
                binding.planTitle.text = row.titleText
                binding.planDiscount.text = row.subtitleText
                // Holders are recycled, so a header clears the per-month price a plan row may have
                // left.
                binding.planPricePerMonth.text = ""
            }
            is PremiumPlanPricePerMonthRow -> {
                binding.planTitle.text = row.titleText
                // The discount is a tag (ChoosePlanContentLambda); the header's subtitle line stays empty.
                binding.planDiscount.visibility = android.view.View.GONE
                binding.planDiscountTag.setContent { ChoosePlanContentLambda(ViewTagHolder.BADGE, row, 1).invoke(currentComposer, 0) }
                // The tag is set on every bind, so a recycled holder never keeps another plan's
                // discount tag.
                binding.planDiscountTag.visibility = if (row.discountIsVisible) android.view.View.VISIBLE else android.view.View.GONE
                binding.planPricePerMonth.text = row.pricePerMonthText
                binding.root.contentDescription = row.contentDescription
                binding.root.isSelected = row.isSelected
                // A null description clears a label left by a selected row when this holder is
                // reused.
                ViewCompat.setStateDescription(binding.root, if (row.isSelected) holder.label else null)
                // Replaces the label of the click action that accessibility services announce; the
                // click itself still comes from the listener below.
                ViewCompat.replaceAccessibilityAction(binding.root, AccessibilityActionCompat.ACTION_CLICK, holder.actionLabel, null)
                binding.root.setOnClickListener(ClickListener(3, this, row))
            }
        }
    }

    private fun bindSettingRow(holder: RowHolder, row: SettingListRow) {
        when (row) {
            is SettingRow -> {
                holder.title.setText(row.titleRes)
                // The subtitle is hidden again because a recycled holder may have shown one for a
                // row with a subtitle.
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

    companion object {
        /**
         * A header matches any other header by view type alone. Two plan rows are the same item
         * only when their planOption matches too, so a changed price on the same plan rebinds in
         * place.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any) = if (oldItem is SettingListRow) {
                oldItem.id == (newItem as SettingListRow).id
            } else {
                (oldItem as ChoosePlanRow).viewType == (newItem as ChoosePlanRow).viewType &&
                    (oldItem !is PremiumPlanPricePerMonthRow || oldItem.planOption == (newItem as PremiumPlanPricePerMonthRow).planOption)
            }

            // Relies on the rows' equals; rows that are equal are not rebound.
            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
        }
    }
}
