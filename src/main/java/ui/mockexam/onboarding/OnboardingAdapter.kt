/*
 * Turns a list of onboarding view states into pager pages. Each state's viewType picks one of
 * three hand-checked layouts, and binding fills either the HTML page or the selectable item list.
 * On the HTML page, checkbox changes go to pageEvents as a Boolean and info-icon taps go to
 * actionEvents as Unit. The items page receives onboardingState's onNext, and its row clicks pass
 * the item id to the holder's actionListener. itemsFlow and pageFlow are built from
 * onboardingState and pageEvents with the same zc.o_2 arguments.
 */
package ui.mockexam.onboarding

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.recyclerview.widget.ListAdapter

import binding.layouts.LayoutBinding
import binding.pages.StateBinding
import binding.rows.InputRowBinding
import binding.rows.ItemsPageBinding
import com.google.android.material.checkbox.MaterialCheckBox
import util.bindTextOrHide
import views.ViewFinder

class OnboardingAdapter : ListAdapter<ViewState, BaseViewHolder>(DIFF_CALLBACK) {

  /**
   * Its onNext is handed to every ItemsViewHolder created here, so String values come from the
   * items page.
   */
  val onboardingState = Hc.b_2<String>()
  val actionEvents = Hc.b_2<Unit>()

  val itemsFlow =
      zc.o_2(onboardingState, tc.b_2.a, tc.b_2.f, 0)
  /**
   * This is the same object as actionEvents under a second name, because a val holds the
   * reference.
   */
  val actionSubject = actionEvents
  /**
   * Fed by HtmlViewHolder's stateListener, so every checked change of a page checkbox is emitted
   * here. That includes changes caused by onBindHtml setting isChecked.
   */
  val pageEvents = Hc.b_2<Boolean>()
  val pageFlow =
      zc.o_2(pageEvents, tc.b_2.a, tc.b_2.f, 0)

  /**
   * The state decides its layout. Only 0, 1 and 2 are accepted by onCreateViewHolder, and any
   * other value throws IllegalArgumentException.
   */
  override fun getItemViewType(position: Int): Int {
    return getItem(position).viewType
  }

  // Each page is bound by hand; a missing view is reported by its resource name.
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
    when (viewType) {
      0 -> {
        val view = LayoutInflater.from(parent.context).inflate(2131558682, parent, false)
        // missingId always holds the id just looked up, so when a check fails the exception names
        // the first absent view. Views that are found but not stored, such as this TextView, must
        // still exist.
        var missingId = 2131362001
        if (ViewFinder.findChildViewById(missingId, view) as TextView? != null) {
          missingId = 2131362384
          val titleTextView = ViewFinder.findChildViewById(missingId, view) as TextView?
          if (titleTextView != null) {
            missingId = 2131362595
            val itemsContainer = ViewFinder.findChildViewById(missingId, view) as LinearLayout?
            if (itemsContainer != null) {
              missingId = 2131362958
              val scrollView = ViewFinder.findChildViewById(missingId, view) as ScrollView?
              if (scrollView != null) {
                missingId = 2131363224
                val shadowView = ViewFinder.findChildViewById(missingId, view) as View?
                if (shadowView != null) {
                  // The root is cast to FrameLayout, so a layout with a different root type throws
                  // ClassCastException rather than the missing-view error.
                  val binding = ItemsPageBinding(
                      view as FrameLayout, titleTextView, itemsContainer, scrollView, shadowView)
                  return ItemsViewHolder(binding, onboardingState::onNext)
                }
              }
            }
          }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId))
      }
      1 -> {
        val view = LayoutInflater.from(parent.context).inflate(2131558580, parent, false)
        var missingId = 2131362014
        if (ViewFinder.findChildViewById(missingId, view) as TextView? != null) {
          missingId = 2131362056
          val dividerTop = ViewFinder.findChildViewById(missingId, view) as View?
          if (dividerTop != null) {
            missingId = 2131362057
            val dividerMiddle = ViewFinder.findChildViewById(missingId, view) as View?
            if (dividerMiddle != null) {
              missingId = 2131362058
              val dividerBottom = ViewFinder.findChildViewById(missingId, view) as View?
              if (dividerBottom != null) {
                missingId = 2131362179
                val bodyTextView = ViewFinder.findChildViewById(missingId, view) as TextView?
                if (bodyTextView != null) {
                  missingId = 2131362327
                  val checkbox = ViewFinder.findChildViewById(missingId, view) as MaterialCheckBox?
                  if (checkbox != null) {
                    missingId = 2131362328
                    val infoImageView = ViewFinder.findChildViewById(missingId, view) as ImageView?
                    if (infoImageView != null) {
                      missingId = 2131362384
                      val headerTextView = ViewFinder.findChildViewById(missingId, view) as TextView?
                      if (headerTextView != null) {
                        missingId = 2131362518
                        val buttonPositive = ViewFinder.findChildViewById(missingId, view) as TextView?
                        if (buttonPositive != null) {
                          missingId = 2131362519
                          if (ViewFinder.findChildViewById(missingId, view) as TextView? != null) {
                            missingId = 2131362958
                            val scrollView = ViewFinder.findChildViewById(missingId, view) as ScrollView?
                            if (scrollView != null) {
                              missingId = 2131363203
                              val buttonNeutral = ViewFinder.findChildViewById(missingId, view) as TextView?
                              if (buttonNeutral != null) {
                                missingId = 2131363205
                                if (ViewFinder.findChildViewById(missingId, view) as TextView? != null) {
                                  missingId = 2131363224
                                  val shadowView = ViewFinder.findChildViewById(missingId, view) as View?
                                  if (shadowView != null) {
                                    missingId = 2131363273
                                    if (ViewFinder.findChildViewById(missingId, view) as TextView? != null) {
                                      val binding = StateBinding(
                                          root = view as FrameLayout,
                                          dividerTop = dividerTop,
                                          dividerMiddle = dividerMiddle,
                                          dividerBottom = dividerBottom,
                                          bodyTextView = bodyTextView,
                                          checkbox = checkbox,
                                          infoImageView = infoImageView,
                                          headerTextView = headerTextView,
                                          buttonPositive = buttonPositive,
                                          scrollView = scrollView,
                                          buttonNeutral = buttonNeutral,
                                          shadowView = shadowView)
                                      // The checkbox and info icon of this page write into
                                      // pageEvents and actionEvents through the listeners
                                      // HtmlViewHolder installs in its init block.
                                      return HtmlViewHolder(
                                          binding, pageEvents::onNext, actionEvents::onNext)
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId))
      }
      2 -> {
        val view = LayoutInflater.from(parent.context).inflate(2131558701, parent, false)
        var missingId = 2131362958
        val scrollView = ViewFinder.findChildViewById(missingId, view) as ScrollView?
        if (scrollView != null) {
          missingId = 2131363224
          val shadowView = ViewFinder.findChildViewById(missingId, view) as View?
          if (shadowView != null) {
            val binding = LayoutBinding(view as FrameLayout, scrollView, shadowView)
            return LayoutViewHolder(binding)
          }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId))
      }
      else -> throw IllegalArgumentException("Unsupported viewType for MockExamOnboardingAdapter: $viewType")
    }
  }

  override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
    val vh = holder
    val viewState = getItem(position)
    // Only these two state types are bound, and any other state leaves its holder as inflated.
    // require throws IllegalArgumentException if a state's viewType produced a holder of a
    // different class.
    when (viewState) {
      is ItemsViewState -> {
        require(vh is ItemsViewHolder)
        onBindItems(vh, viewState)
      }
      is HtmlViewState -> {
        require(vh is HtmlViewHolder)
        onBindHtml(vh, viewState)
      }
    }
  }

  /**
   * Sets every field on each bind, so a recycled holder shows nothing from a previous page.
   * Setting isChecked fires the checkbox listener when the value differs, which pushes that value
   * into pageEvents.
   */
  private fun onBindHtml(vh: HtmlViewHolder, viewState: HtmlViewState) {
    vh.binding.apply {
      headerTextView.text = viewState.title
      val formattedText =
          Html.fromHtml(viewState.htmlBody, Html.FROM_HTML_MODE_LEGACY)
      bodyTextView.text = te.i_2.R0(formattedText)
      buttonPositive.text = viewState.positiveText
      buttonNeutral.bindTextOrHide(viewState.neutralText)
      checkbox.isChecked = viewState.isChecked
    }
  }

  /**
   * Keeps one row per item id in itemsContainer. A row is inflated only when no child carries the
   * id as its tag, and only then are its label, description, margin and click listener set. On
   * later binds only the selected indicator is refreshed, so text for an existing id stays as
   * first bound.
   */
  private fun onBindItems(vh: ItemsViewHolder, viewState: ItemsViewState) {
    vh.binding.apply {
      titleTextView.text = viewState.title

      viewState.items.forEach { itemState ->
        val container = itemsContainer

        // Rows are created once per item id and reused on later binds.
        val child = container.findViewWithTag<View>(itemState.id)
              ?: InputRowBinding.bind(
              LayoutInflater.from(root.context).inflate(2131558656, container, false))
              .run {
                root.also { layoutView ->
                  container.addView(layoutView)
                  // The tag lets findViewWithTag find this row on the next bind. That lookup
                  // compares with equals, so an equal id string reuses the row.
                  layoutView.tag = itemState.id
                  val layoutParams = layoutView.layoutParams as LinearLayout.LayoutParams
                  layoutParams.bottomMargin = vh.bottomMargin
                  layoutView.layoutParams = layoutParams

                  // The listener captures itemState from the bind that created the row and passes
                  // its id to the holder's actionListener.
                  cardView.setOnClickListener { _ ->
                    vh.actionListener(itemState.id)
                  }
                  textViewLabel.text = itemState.title
                  textViewDescription.text = itemState.description
                }
              }

        // Binding the found or new row again gives access to its indicator. GONE is used for
        // unselected items so the indicator takes no space.
        InputRowBinding.bind(child).also { row ->
          row.selectedIndicator.visibility = if (itemState.isSelected) View.VISIBLE else View.GONE
        }
      }
    }
  }

  companion object {
    /**
     * Kept in the companion, so every adapter instance passes the same callback to ListAdapter.
     */
    @JvmField
    val DIFF_CALLBACK = RowDiffCallback(0)
  }
}
