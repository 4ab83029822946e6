/*
 * Shows quiz questions for review in a ViewPager with four tab lists. setUpViews builds a fresh
 * adapter and a TabLayoutMediator that names each tab from ReviewTab. render pushes the view
 * state's four groups into the matching tab lists. onDestroyView detaches the mediator and clears
 * the pager's adapter. Question taps and toolbar up clicks reach the presenter as separate
 * streams. render and questionTaps read adapter, so setUpViews must run before them.
 */
package com.cyriro.android.reviewquizquestions

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.base.BaseBindingFragment
import app.common.ui.databinding.FragmentReviewQuizQuestionsBinding
import app.common.ui.reviewquizquestions.ReviewQuizQuestionsAdapter
import app.common.ui.reviewquizquestions.ReviewQuizQuestionsEvent.QuestionTapped
import app.common.ui.reviewquizquestions.ReviewQuizQuestionsPresenter
import app.common.ui.reviewquizquestions.ReviewQuizQuestionsView
import app.common.ui.reviewquizquestions.ReviewQuizQuestionsViewState
import app.common.ui.reviewquizquestions.ReviewTab
import com.google.android.material.tabs.TabLayoutMediator
import com.jakewharton.rxbinding4.appcompat.navigationClicks
import com.cyriro.android.medical.R
import io.reactivex.rxjava3.core.Observable

class ReviewQuizQuestionsFragment : BaseBindingFragment<FragmentReviewQuizQuestionsBinding>(), ReviewQuizQuestionsView {
  override lateinit var presenter: ReviewQuizQuestionsPresenter
  lateinit var adapter: ReviewQuizQuestionsAdapter
  lateinit var tabLayoutMediator: TabLayoutMediator

  override val themeResId: Int?
    get() = R.style.ReviewQuizQuestionsTheme

  override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentReviewQuizQuestionsBinding =
      FragmentReviewQuizQuestionsBinding.inflate(inflater, container, false)

  override fun setUpViews() {
    adapter = ReviewQuizQuestionsAdapter()
    with(binding) {
      reviewQuizQuestionsViewPager.adapter = adapter
      tabLayoutMediator =
          TabLayoutMediator(
              reviewQuizQuestionsTabs,
              reviewQuizQuestionsViewPager) { tab, position ->
            tab.setText(ReviewTab.values()[position].label)
          }.apply { attach() }
    }
  }

  override fun onDestroyView() {
    // Detaching stops the mediator from keeping tabs and pages in step. Nulling the adapter drops
    // the pager's reference to it, and setUpViews builds a new one the next time the view is
    // created.
    tabLayoutMediator.detach()
    binding.reviewQuizQuestionsViewPager.adapter = null
    super.onDestroyView()
  }

  override fun render(viewState: ReviewQuizQuestionsViewState) {
    with(adapter) {
      firstTabItems.submitList(viewState.groups.first)
      secondTabItems.submitList(viewState.groups.second)
      thirdTabItems.submitList(viewState.groups.third)
      fourthTabItems.submitList(viewState.groups.fourth)
    }
  }

  /**
   * Each value from the adapter's tap stream is wrapped in a QuestionTapped event.
   */
  override fun questionTaps(): Observable<QuestionTapped> = adapter.onQuestionTapped.map { QuestionTapped(it) }

  override fun navigateUpEvents(): Observable<Unit> = binding.reviewQuizQuestionsToolbar.navigationClicks()
}
