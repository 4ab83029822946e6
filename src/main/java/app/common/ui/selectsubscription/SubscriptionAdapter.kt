/*
 * Turns SubscriptionCard values into pager pages and publishes taps on four PublishSubjects. Each
 * bind keeps the card's latest chooser pick in a local variable that both listeners capture, so
 * the button sees only picks made since that bind. Assigning cards does not refresh the pager by
 * itself.
 */
package app.common.ui.selectsubscription

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.cyriro.android.R
import com.cyriro.android.widget.PremiumCardSkuChooserView
import io.reactivex.rxjava3.subjects.PublishSubject
import views.requireChildView

/**
 * The select-subscription pager's cards. A card's chooser reports the plan picked on it; its button
 * selects that plan, or hands on the card's purchase when one already holds a plan.
 */
class SubscriptionAdapter : RecyclerView.Adapter<SubscriptionAdapter.CardHolder>() {

    var cards: List<SubscriptionCard> = emptyList()

    val skuSelections: PublishSubject<SkuDetails> = PublishSubject.create()
    val purchases: PublishSubject<Purchase> = PublishSubject.create()
    val cardSelections: PublishSubject<SelectSubscriptionEvent.CardSelected> = PublishSubject.create()
    val planSelections: PublishSubject<SelectSubscriptionEvent.PlanSelected> = PublishSubject.create()

    override fun getItemCount() = cards.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CardHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_subscription_card, parent, false))

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        val card = cards[position]
        // This is reset on every bind, so a recycled holder never carries another card's pick; it
        // stays null until the chooser reports one.
        var selected: SkuDetails? = null
        holder.title.text = card.title
        // The listener is set before setSkuBlocks, so a pick the chooser reports while taking the
        // blocks is also captured.
        holder.chooser.setOnSkuSelectedListener { sku ->
            selected = sku
            skuSelections.onNext(sku)
        }
        holder.chooser.setSkuBlocks(card.skuBlocks)
        // bindingAdapterPosition is read at tap time, not the position bound here, so the reported
        // index stays right after items move.
        holder.itemView.setOnClickListener { cardSelections.onNext(SelectSubscriptionEvent.CardSelected(holder.bindingAdapterPosition)) }
        holder.button.setText(if (card.purchase != null) R.string.select_subscription_restore else R.string.select_subscription_choose)
        holder.button.setOnClickListener {
            val purchase = card.purchase
            // A card with a purchase always emits that purchase, even if a plan was picked.
            // Without one, a tap before any pick emits nothing.
            if (purchase != null) purchases.onNext(purchase)
            else selected?.let { planSelections.onNext(SelectSubscriptionEvent.PlanSelected(it)) }
        }
    }

    class CardHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = requireChildView(view, R.id.subscriptionCardTitle)
        val chooser: PremiumCardSkuChooserView = requireChildView(view, R.id.subscriptionCardSkuChooser)
        val button: Button = requireChildView(view, R.id.subscriptionCardButton)
    }
}
