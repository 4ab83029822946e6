/*
 * Binds the settings tab's rows to views. RecyclerView asks getItemViewType for the row's own
 * viewType, onCreateViewHolder inflates the matching layout into one of the nested holders, and
 * onBindViewHolder picks a bind method by the row's class. Each holder finds its child views once,
 * when it is made. DiffCallback treats rows of the same type as the same row, except menu items,
 * which must also share an id. The exam card's tap is pushed straight onto input as
 * R.id.exam_card.
 */
package app.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.ui.base.ClickListener
import com.cyriro.android.R
import com.google.android.material.button.MaterialButton
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import views.requireChildView
import views.setAccessibleText

/**
 * The settings tab's list: the exam card (row type 5), the subscription card (2), the menu rows
 * (0, and 1 for an empty slot) and the version footer (4). Taps report an id on [actions].
 */
class SettingsAdapter : ListAdapter<SettingsTabRow, BindingHolder>(DiffCallback) {

    /** The ids of tapped rows and card buttons. */
    val input: PublishSubject<Int> = PublishSubject.create()

    /**
     * The same subject as input, typed as an Observable so subscribers only see the tap ids.
     */
    val actions: Observable<Int> = input

    /**
     * The row's viewType goes to onCreateViewHolder, so every row must carry 0, 1, 2, 4 or 5; any
     * other value throws there.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // Passing the parent with attach set to false gives the row the list's layout params
            // without adding it, since RecyclerView adds it. The cast needs each layout's root to
            // be a ConstraintLayout, or it throws ClassCastException.
            0 -> ItemHolder(inflater.inflate(R.layout.settings_row_item, parent, false) as ConstraintLayout)
            1 -> SpacerHolder(inflater.inflate(R.layout.settings_row_spacer, parent, false) as ConstraintLayout)
            2 -> CardHolder(inflater.inflate(R.layout.settings_subscription_card, parent, false) as ConstraintLayout)
            4 -> FooterHolder(inflater.inflate(R.layout.settings_footer, parent, false) as ConstraintLayout)
            5 -> ExamCardHolder(inflater.inflate(R.layout.settings_exam_card, parent, false) as ConstraintLayout)
            else -> throw IllegalArgumentException("viewType $viewType is not supported by SettingsAdapter.")
        }
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        // Each cast assumes the row's viewType matched the holder made for it: Item rows are type
        // 0 and ItemHolder, cards are type 2 and CardHolder. Spacer rows fall to the else branch
        // and bind nothing.
        when (val row = getItem(position)) {
            is SettingsTabStudyPlanRow.Item -> bindItem(holder as ItemHolder, row)
            is SettingsTabCard -> bindCard(holder as CardHolder, row)
            is SettingsTabFooterRow -> (holder as FooterHolder).version.text = row.versionText
            is SettingsTabExamCardRow -> bindExamCard(holder as ExamCardHolder, row)
            else -> Unit
        }
    }

    private fun bindItem(holder: ItemHolder, row: SettingsTabStudyPlanRow.Item) {
        holder.icon.setImageResource(row.iconRes)
        holder.title.setText(row.titleRes)
        holder.newBadge.isVisible = row.isFeatureNew
        // Holders are reused, so the listener is set on every bind to point at the row now shown.
        holder.root.setOnClickListener(ClickListener(11, this, row))
    }

    private fun bindExamCard(holder: ExamCardHolder, row: SettingsTabExamCardRow) {
        holder.premiumLabel.isVisible = row.premiumLabelIsVisible
        holder.examName.text = row.examNameText
        holder.examDescription.text = row.examDescriptionText
        // A null or empty description hides its view, so the card leaves no blank line.
        holder.examDescription.isVisible = !row.examDescriptionText.isNullOrEmpty()
        holder.studyProgress.setAccessibleText(row.studyProgressText)
        holder.examDate.text = row.examDateText
        holder.examDate.isVisible = row.examDateIsVisible
        holder.newVersion.isVisible = row.newExamVersionAvailableIsVisible
        // Always reports the same id, since there is only one exam card.
        holder.root.setOnClickListener { input.onNext(R.id.exam_card) }
    }

    /** One layout for every card state: a title, the price or question bank text, a date line and a button. */
    private fun bindCard(holder: CardHolder, card: SettingsTabCard) {
        val context = holder.root.context
        // Holders are recycled, so the previous card's listener is cleared first. Otherwise
        // SupportCard, PastSubscriptionCard and FreePrepCard, which set none, would keep a stale
        // one.
        holder.button.setOnClickListener(null)
        when (card) {
            is PremiumPrepCard -> {
                // The premium card has no title. Its button shows only while editing the
                // subscription is enabled.
                holder.title.isVisible = false
                holder.price.text = card.priceText
                holder.date.text = card.renewalDateText
                // The renewal date's color comes from the card as a color resource, resolved
                // against this view's context.
                holder.date.setTextColor(ContextCompat.getColor(context, card.renewalDateTextColorRes))
                holder.date.isVisible = true
                holder.button.setText(card.sourceTextRes)
                holder.button.isVisible = card.editSubscriptionIsEnabled
                holder.button.setOnClickListener(ClickListener(10, this, card))
            }
            is SupportCard -> {
                holder.title.isVisible = false
                holder.price.text = card.questionBankText
                holder.date.text = card.renewalDateText
                // The renewal date line can be hidden; the button never shows for this card.
                holder.date.isVisible = card.renewalDateIsVisible
                holder.button.isVisible = false
            }
            is PastSubscriptionCard -> {
                holder.title.text = card.title
                holder.title.isVisible = true
                holder.price.text = card.priceText
                // An ended card shows a label in place of a date.
                holder.date.setText(card.endedTextRes)
                holder.date.isVisible = true
                holder.button.isVisible = false
            }
            is FreePrepCard -> {
                holder.title.text = card.otherPurchaseText
                holder.title.isVisible = card.otherPurchaseIsVisible
                holder.price.text = card.questionBankText
                holder.date.text = card.pastSubscriptionExpirationDateText
                holder.date.isVisible = card.pastSubscriptionExpirationDateIsVisible
                holder.button.setText(card.pastSubscriptionSourceTextRes)
                // The button shows and hides together with the past expiration date, using the
                // same flag.
                holder.button.isVisible = card.pastSubscriptionExpirationDateIsVisible
            }
        }
    }

    /**
     * Each holder's views are looked up once, when it is constructed, and reused on every bind.
     */
    class ItemHolder(root: ConstraintLayout) : BindingHolder(root) {
        val icon: ImageView = requireChildView(root, R.id.settingsRowIcon)
        val title: TextView = requireChildView(root, R.id.settingsRowTitle)
        val newBadge: View = requireChildView(root, R.id.settingsRowNewBadge)
    }

    /**
     * Has no views to fill; a spacer only takes up its slot.
     */
    class SpacerHolder(root: ConstraintLayout) : BindingHolder(root)

    class CardHolder(root: ConstraintLayout) : BindingHolder(root) {
        val title: TextView = requireChildView(root, R.id.settingsCardTitle)
        val price: TextView = requireChildView(root, R.id.settingsCardPrice)
        val date: TextView = requireChildView(root, R.id.settingsCardDate)
        val button: MaterialButton = requireChildView(root, R.id.settingsCardButton)
    }

    class FooterHolder(root: ConstraintLayout) : BindingHolder(root) {
        val version: TextView = requireChildView(root, R.id.settingsFooterVersion)
    }

    class ExamCardHolder(root: ConstraintLayout) : BindingHolder(root) {
        val premiumLabel: View = requireChildView(root, R.id.settingsExamPremiumLabel)
        val examName: TextView = requireChildView(root, R.id.settingsExamName)
        val examDescription: TextView = requireChildView(root, R.id.settingsExamDescription)
        val studyProgress: TextView = requireChildView(root, R.id.settingsExamProgress)
        val examDate: TextView = requireChildView(root, R.id.settingsExamDate)
        val newVersion: View = requireChildView(root, R.id.settingsExamNewVersion)
    }

    /**
     * Only menu items can share a type and still be different rows, so only they are also compared
     * by id. Rows of every other type are treated as one row per type.
     */
    object DiffCallback : DiffUtil.ItemCallback<SettingsTabRow>() {
        /**
         * The cast assumes that a row of type 0 is always an Item, which the check on oldItem and
         * the matching viewType guarantee.
         */
        override fun areItemsTheSame(oldItem: SettingsTabRow, newItem: SettingsTabRow): Boolean =
            oldItem.viewType == newItem.viewType &&
                (oldItem !is SettingsTabStudyPlanRow.Item || oldItem.id == (newItem as SettingsTabStudyPlanRow.Item).id)

        /**
         * Rows are compared with equals, which for data classes compares every field, so any
         * changed field rebinds the row.
         */
        override fun areContentsTheSame(oldItem: SettingsTabRow, newItem: SettingsTabRow): Boolean = oldItem == newItem
    }
}
