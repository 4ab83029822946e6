package app.chooseplan

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.ui.base.ClickListener
import app.databinding.ChoosePlanRowBinding
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * The plan list of the choose-plan screen: the header and one row per plan; a tap on a plan emits
 * its [PlanOption] on [input]. [kind] tells the list apart (0 = choose plan).
 */
class ChoosePlanAdapter(val kind: Int) : ListAdapter<ChoosePlanRow, ConstraintViewHolder>(DIFF_CALLBACK) {
    val input: PublishSubject<PlanOption> = PublishSubject.create()

    override fun getItemViewType(position: Int): Int = getItem(position).viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ConstraintViewHolder(ChoosePlanRowBinding.inflate(LayoutInflater.from(parent.context), parent))

    override fun onBindViewHolder(holder: ConstraintViewHolder, position: Int) {
        val binding = holder.binding
        when (val row = getItem(position)) {
            is SectionHeader -> {
                binding.planTitle.text = row.titleText
                binding.planDiscount.text = row.subtitleText
                binding.planPricePerMonth.text = ""
            }
            is PremiumPlanPricePerMonthRow -> {
                binding.planTitle.text = row.titleText
                binding.planDiscount.text = row.discountText
                binding.planDiscount.visibility = if (row.discountIsVisible) android.view.View.VISIBLE else android.view.View.GONE
                binding.planPricePerMonth.text = row.pricePerMonthText
                binding.root.contentDescription = row.contentDescription
                binding.root.isSelected = row.isSelected
                ViewCompat.setStateDescription(binding.root, if (row.isSelected) holder.label else null)
                ViewCompat.replaceAccessibilityAction(binding.root, AccessibilityActionCompat.ACTION_CLICK, holder.actionLabel, null)
                binding.root.setOnClickListener(ClickListener(3, this, row))
            }
        }
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ChoosePlanRow>() {
            override fun areItemsTheSame(oldItem: ChoosePlanRow, newItem: ChoosePlanRow) =
                oldItem.viewType == newItem.viewType &&
                    (oldItem !is PremiumPlanPricePerMonthRow || oldItem.planOption == (newItem as PremiumPlanPricePerMonthRow).planOption)

            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: ChoosePlanRow, newItem: ChoosePlanRow) = oldItem == newItem
        }
    }
}
