/*
 * Shows level-up pages keyed by page type. Type 0 inflates a static nested-scroll page. Type 1
 * inflates a scrolling list, whose rows are rebuilt from a LevelUpSelectSubjectsPageViewState on
 * each bind and submitted to the holder's inner adapter. Clicks inside that list reach
 * subjectEvents and levelEvents through callbacks given to RecyclerScrollViewHolder. The sink
 * fields expose those same subjects to subscribers. Binding also scrolls the inner list to the
 * selected subject or to the inline error row.
 */
package levelup

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import android.view.LayoutInflater
import androidx.recyclerview.widget.DiffUtil
import io.reactivex.rxjava3.subjects.PublishSubject
import itembinding.NestedScrollBinding
import itembinding.ScrollingListBinding
import views.ViewFinder

import kotlin.NoWhenBranchMatchedException

class LevelUpConfigAdapter : ListAdapter<LevelUpPageViewState, RowViewHolder>(diffCallback) {

  val subjectEvents = PublishSubject.create<String>()
  /**
   * The same object as subjectEvents, so emitting on either reaches the same subscribers.
   */
  val subjectEventsSink: PublishSubject<String> = subjectEvents
  val levelEvents = PublishSubject.create<Unit>()
  val levelEventsSink: PublishSubject<Unit> = levelEvents

  /**
   * pageType picks both the layout in onCreateViewHolder and the branch in onBindViewHolder, so
   * only 0 and 1 are accepted.
   */
  override fun getItemViewType(postition: Int) = getItem(postition).pageType

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder {
    // Tracks which view was missing when the layout is incomplete
    var missingId = 2131363224
    if (viewType != 0) {
      if (viewType != 1) {
        throw IllegalArgumentException("Unsupported viewType for LevelUpConfigAdapter: $viewType")
      }
      val view = LayoutInflater.from(parent.context).inflate(2131558555, parent, false)
      val topView = ViewFinder.findChildViewById(2131362005, view)
      if (topView != null) {
        val recyclerView = ViewFinder.findChildViewById(2131362892, view) as RecyclerView?
        if (recyclerView != null) {
          val bottomView = ViewFinder.findChildViewById(2131363224, view)
          if (bottomView != null) {
            val binding = ScrollingListBinding(view as FrameLayout, topView, recyclerView, bottomView)
            // The first callback forwards its string payload. The second only signals, so
            // levelEvents carries Unit.
            return RecyclerScrollViewHolder(
              binding,
              { subjectEvents.onNext(it) },
              { levelEvents.onNext(Unit) }
            )
          }
        } else {
          missingId = 2131362892
        }
      } else {
        missingId = 2131362005
      }
      throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
    val view = LayoutInflater.from(parent.context).inflate(2131558558, parent, false)
    val topView = ViewFinder.findChildViewById(2131362005, view)
    if (topView != null) {
      val scrollView = ViewFinder.findChildViewById(2131362958, view) as NestedScrollView?
      if (scrollView != null) {
        val bottomView = ViewFinder.findChildViewById(2131363224, view)
        if (bottomView != null) {
          val binding = NestedScrollBinding(view as FrameLayout, topView, scrollView, bottomView)
          return NestedScrollViewHolder(binding)
        }
      } else {
        missingId = 2131362958
      }
    } else {
      missingId = 2131362005
    }
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
  }

  override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
    val viewType = getItemViewType(position)
    when (viewType) {
      0 -> {
        // Nothing to bind for this page
      }
      1 -> {
        val page = getItem(position) as LevelUpSelectSubjectsPageViewState
        require(holder is RecyclerScrollViewHolder)
        val rows = ArrayList<LevelUpRow>()
        // Rows are built in a fixed order: summary card if present, header, subjects, one recall
        // row, reset, then the optional error. For example, no summary, a visible header, three
        // subjects and an error gives 7 rows.
        val summary = page.allLevelsCompletedCardState
        if (summary != null) {
          rows.add(
            AllSubjectsCompleteRow(
              summary.numQuestionsText,
              summary.numDaysText,
              summary.numLevelsText,
              summary.completedSubjectsToggleTitle,
              summary.completedSubjectNames
            )
          )
        }
        if (page.headerIsVisible) {
          rows.add(HeaderRow.instance)
        }
        if (page.subjectsIsVisible) {
          // The cast throws if the page's subjects hold anything other than SubjectRow.
          rows.addAll(page.subjects.map { it as SubjectRow })
        }
        // Only the first two ordinals map to rows; any other ordinal throws.
        when (page.recallCardState.ordinal) {
          0 -> rows.add(LockedRecallRow.instance)
          1 -> rows.add(UnlockedRecallRow.instance)
          else -> throw NoWhenBranchMatchedException()
        }
        rows.add(ResetProgressRow.instance)
        val showInlineError = page.showInlineError
        if (showInlineError) {
          rows.add(InlineErrorRow.instance)
        }
        val list = rows.toList()
        holder.adapter.submitList(list)
        // Gives -1 when no subject is selected or subjects are hidden.
        val selectedIndex = list.indexOfFirst { it is SubjectRow && it.isSelected }
        val recyclerView = holder.binding.recyclerView
        // holder.selectedIndex remembers the last scroll target, so a rebind with the same
        // selection does not scroll again. A changed selection returns early and skips the error
        // scroll. The range check excludes -1.
        if (holder.selectedIndex != selectedIndex) {
          holder.selectedIndex = selectedIndex
          if (selectedIndex >= 0 && selectedIndex < list.size) {
            // Posted 100 ms later because submitList applies its diff asynchronously, so the
            // target row may not be laid out yet.
            recyclerView.postDelayed({ recyclerView.smoothScrollToPosition(selectedIndex) }, 100L)
          }
          return
        }
        if (showInlineError && list.isNotEmpty()) {
          // With an error shown and an unchanged selection, this scrolls to the last row, which is
          // the InlineErrorRow.
          recyclerView.postDelayed({ recyclerView.smoothScrollToPosition(list.size - 1) }, 100L)
        }
      }
      else -> throw IllegalArgumentException("Invalid viewType for LevelUpConfigAdapter: $viewType")
    }
  }

  companion object {
    val diffCallback = object : DiffUtil.ItemCallback<LevelUpPageViewState>() {
      // A page is known by its type, so a new subjects state rebinds the shown page in place.
      override fun areItemsTheSame(oldItem: LevelUpPageViewState, newItem: LevelUpPageViewState) = oldItem.pageType == newItem.pageType
      // Data-class equality decides whether the page must be rebound.
      override fun areContentsTheSame(oldItem: LevelUpPageViewState, newItem: LevelUpPageViewState) = oldItem == newItem
    }
  }
}
