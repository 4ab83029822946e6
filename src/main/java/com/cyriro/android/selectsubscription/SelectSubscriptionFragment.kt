/*
 * Lets the user page through subscription cards in a ViewPager2 and exposes their choices as
 * streams for the presenter. setUpViews wires the pager to the adapter, a card transformer, a page
 * indicator and a page callback, and onDestroyView undoes the indicator and the callback. render
 * replaces the adapter's cards and sets the info text. Purchase, SKU, card and plan events come
 * straight from the adapter, while page selections are relayed through a subject fed by the page
 * callback.
 */
package com.cyriro.android.selectsubscription

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import app.ui.base.BaseBindingFragment
import app.common.ui.databinding.FragmentSelectSubscriptionBinding
import app.common.ui.selectsubscription.CardPageTransformer
import app.common.ui.selectsubscription.SelectSubscriptionEvent
import app.common.ui.selectsubscription.SelectSubscriptionEvent.CardSelected
import app.common.ui.selectsubscription.SelectSubscriptionEvent.PlanSelected
import app.common.ui.selectsubscription.SelectSubscriptionEvent.PrivacyPolicyTapped
import app.common.ui.selectsubscription.SelectSubscriptionEvent.TermsTapped
import app.common.ui.selectsubscription.SelectSubscriptionEvent.UpTapped
import app.common.ui.selectsubscription.SelectSubscriptionPresenter
import app.common.ui.selectsubscription.SelectSubscriptionView
import app.common.ui.selectsubscription.SelectSubscriptionViewState
import app.common.ui.selectsubscription.SubscriptionAdapter
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.jakewharton.rxbinding4.appcompat.navigationClicks
import com.jakewharton.rxbinding4.view.clicks
import com.cyriro.android.medical.R
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

class SelectSubscriptionFragment : BaseBindingFragment<FragmentSelectSubscriptionBinding>(), SelectSubscriptionView {

  override lateinit var presenter: SelectSubscriptionPresenter
  lateinit var adapter: SubscriptionAdapter
  /**
   * Kept in one field so the very same instance can be unregistered in onDestroyView. It reads the
   * subject only when a page is selected, which happens after construction, so the subject
   * declared below is already set by then.
   */
  val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
      onSelectedCardViewTypeChangedSubject.onNext(position)
    }
  }
  /**
   * A PublishSubject keeps no history, so a page selected before anyone subscribes is not
   * replayed.
   */
  val onSelectedCardViewTypeChangedSubject = PublishSubject.create<Int>()

  override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSelectSubscriptionBinding =
      FragmentSelectSubscriptionBinding.inflate(inflater, container, false)

  override fun setUpViews() {
    with(binding) {
      selectSubscriptionViewPager.apply {
        // Keeps up to three pages on each side of the current one built, so the neighbouring cards
        // that peek in are already laid out.
        offscreenPageLimit = 3
        // A negative offset lets the neighbouring cards peek in from the sides.
        setPageTransformer(CardPageTransformer(-this@SelectSubscriptionFragment.resources.getDimensionPixelSize(R.dimen.select_subscription_card_peek_offset)))
        // Qualified because inside apply a bare adapter would resolve to the pager's own adapter
        // property.
        adapter = this@SelectSubscriptionFragment.adapter
        registerOnPageChangeCallback(pageChangeListener)
      }
      selectSubscriptionPageIndicatorView.attachTo(selectSubscriptionViewPager)
    }
  }

  override fun render(viewState: SelectSubscriptionViewState) {
    with(adapter) {
      cards = viewState.cards
      // Rebinds every card because the whole list is replaced rather than updated item by item.
      notifyDataSetChanged()
    }
    with(binding.selectSubscriptionInfo) {
      text = viewState.infoText
      // GONE also takes the info view out of the layout, so it leaves no empty space, unlike
      // INVISIBLE.
      visibility = if (viewState.isInfoVisible) View.VISIBLE else View.GONE
    }
  }

  override fun onDestroyView() {
    with(binding) {
      selectSubscriptionPageIndicatorView.detach()
      selectSubscriptionViewPager.unregisterOnPageChangeCallback(pageChangeListener)
    }
    super.onDestroyView()
  }

  override fun skuSelections(): Observable<SkuDetails> = adapter.skuSelections

  override fun purchases(): Observable<Purchase> = adapter.purchases

  override fun cardSelections(): Observable<CardSelected> = adapter.cardSelections

  override fun planSelections(): Observable<PlanSelected> = adapter.planSelections

  override fun selectedCardViewTypeChanges(): Observable<Int> = onSelectedCardViewTypeChangedSubject

  /**
   * Each toolbar navigation click is mapped to the single UpTapped event.
   */
  override fun navigateUpClicks(): Observable<UpTapped> = binding.selectSubscriptionToolbar.navigationClicks().map { UpTapped }

  override fun privacyPolicyClicks(): Observable<SelectSubscriptionEvent.PrivacyPolicyTapped> =
      binding.selectSubscriptionPrivacyPolicy.clicks().map { PrivacyPolicyTapped }

  override fun termsClicks(): Observable<SelectSubscriptionEvent.TermsTapped> =
      binding.selectSubscriptionTerms.clicks().map { TermsTapped }
}
