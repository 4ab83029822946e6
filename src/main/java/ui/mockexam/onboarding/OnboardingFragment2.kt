/*
 * Hosts the onboarding pager in a fragment. createBinding inflates and checks the layout, and
 * onViewCreated wires the buttons and pager. The presenter follows the view's lifecycle through
 * attach, resume and detach, always with the same view model. presenter, adapter and analytics are
 * lateinit and must be assigned before onViewCreated runs, or it fails with
 * UninitializedPropertyAccessException.
 */
package ui.mockexam.onboarding

import app.analytics.tracking.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2

import binding.pages.FragmentMockExamOnboarding2Binding
import com.google.android.material.button.MaterialButton

class OnboardingFragment2 : ViewFinder<FragmentMockExamOnboarding2Binding>() {

  override val usesWideLayout: Boolean = true

  override val statusBarVisible: Boolean = true

  private val viewModel: OnboardingViewModel by viewModels()

  lateinit var presenter: OnboardingPresenter
  lateinit var adapter: OnboardingAdapter
  lateinit var analytics: AnalyticsTracker

  override fun getTheme(): Int = 2132083096

  override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMockExamOnboarding2Binding {
    val view = inflater.inflate(2131558490, container, false)
    // Each id is checked in order, and missingId keeps the last one tried, so the thrown message
    // names the first absent view. The ImageView and TextView checked midway must exist but are
    // not kept in the binding.
    var missingId = 2131361988
    val mockExamButton = views.ViewFinder.findChildViewById(missingId, view) as MaterialButton?
    if (mockExamButton != null) {
      missingId = 2131362103
      val secondaryButton = views.ViewFinder.findChildViewById(missingId, view) as MaterialButton?
      if (secondaryButton != null) {
        missingId = 2131362355
        val footer = views.ViewFinder.findChildViewById(missingId, view) as FrameLayout?
        if (footer != null) {
          missingId = 2131362389
          if (views.ViewFinder.findChildViewById(missingId, view) as ImageView? != null) {
            missingId = 2131362390
            if (views.ViewFinder.findChildViewById(missingId, view) as TextView? != null) {
              missingId = 2131362717
              val footerButton = views.ViewFinder.findChildViewById(missingId, view) as Button?
              if (footerButton != null) {
                missingId = 2131362771
                val footerTextView = views.ViewFinder.findChildViewById(missingId, view) as TextView?
                if (footerTextView != null) {
                  missingId = 2131363260
                  val viewPager = views.ViewFinder.findChildViewById(missingId, view) as ViewPager2?
                  if (viewPager != null) {
                    return FragmentMockExamOnboarding2Binding(
                        view as ConstraintLayout, mockExamButton, secondaryButton, footer,
                        footerButton, footerTextView, viewPager)
                  }
                }
              }
            }
          }
        }
      }
    }
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    analytics.logScreenView()
    binding!!.apply {
      // This button dismisses the fragment directly, without going through the presenter.
      mockExamButton.setOnClickListener { dismiss() }
      viewPager.adapter = adapter
      // Swipes are off, so pages change only when code moves the pager. The transformer cancels
      // each page's horizontal offset: a page at position 1 in a 1080px pager is shifted by
      // -1080px, so pages sit on top of each other instead of sliding.
      viewPager.isUserInputEnabled = false
      viewPager.setPageTransformer { page, position ->
        page.translationX = -position * page.width
      }
    }

    // Called last, once the pager already has its adapter and transformer.
    presenter.attach(viewModel)
  }

  override fun onResume() {
    super.onResume()
    presenter.resume(viewModel)
  }

  override fun onDestroyView() {
    // Mirrors onViewCreated: there the presenter is attached after the superclass call, and here
    // it is detached before it.
    presenter.detach(viewModel)
    super.onDestroyView()
  }

  /**
   * Only the footer's bottom padding changes, to the given value, while left, top and right
   * padding stay as they are. binding!! throws if this runs while no view exists.
   */
  override fun updateScrollFades(viewPagerPadding: Int) {
    val binding = binding!!
    binding.footer.setPadding(
        binding.footer.paddingLeft, binding.footer.paddingTop, binding.footer.paddingRight, viewPagerPadding)
  }
}
