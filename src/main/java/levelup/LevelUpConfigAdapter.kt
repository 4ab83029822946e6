package levelup

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import common.RecyclerPageBinding
import common.ScrollPageBinding
import ui.mockexam.onboarding.RowDiffCallback
import io.reactivex.rxjava3.subjects.PublishSubject
import inflation.ViewInflater
import listutil.ListUtils
import views.ViewFinder

import kotlin.NoWhenBranchMatchedException

class LevelUpConfigAdapter : ListAdapter<LevelUpConfigPageViewState, LevelUpPageViewHolder>(diffCallback) {

  val subjectEvents = PublishSubject.create<SubjectRow>()
  /**
   * The same instance as subjectEvents, so anything emitted there reaches subscribers of the sink.
   */
  val subjectEventsSink: PublishSubject<SubjectRow> = subjectEvents
  val levelEvents = PublishSubject.create<Unit>()
  val levelEventsSink: PublishSubject<Unit> = levelEvents

  override fun getItemViewType(postition: Int) = getItem(postition).pageType

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LevelUpPageViewHolder {
    // Tracks which view was missing when the layout is incomplete
    var missingId = 2131363224
    // Type 0 is the scroll page and type 1 the recycler page; any other type throws.
    if (viewType != 0) {
      if (viewType != 1) {
        throw IllegalArgumentException("Unsupported viewType for LevelUpConfigAdapter: $viewType")
      }
      val view = ViewInflater.inflate(parent, 2131558555, parent, false)
      val topView = ViewFinder.findChildViewById(2131362005, view)
      if (topView != null) {
        val recyclerView = ViewFinder.findChildViewById(2131362892, view) as RecyclerView?
        if (recyclerView != null) {
          val bottomView = ViewFinder.findChildViewById(2131363224, view)
          if (bottomView != null) {
            val binding = RecyclerPageBinding(view as FrameLayout, topView, recyclerView, bottomView, 4)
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
    val view = ViewInflater.inflate(parent, 2131558558, parent, false)
    val topView = ViewFinder.findChildViewById(2131362005, view)
    if (topView != null) {
      val scrollView = ViewFinder.findChildViewById(2131362958, view) as NestedScrollView?
      if (scrollView != null) {
        val bottomView = ViewFinder.findChildViewById(2131363224, view)
        if (bottomView != null) {
          val binding = ScrollPageBinding(view as FrameLayout, topView, scrollView, bottomView, 4)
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

  override fun onBindViewHolder(holder: LevelUpPageViewHolder, position: Int) {
    val viewType = getItemViewType(position)
    when (viewType) {
      0 -> {
        // Nothing to bind for this page
      }
      1 -> {
        // The cast holds only while pages with view type 1 are always this class.
        val page = getItem(position) as LevelUpConfigPageViewState.LevelUpSelectSubjectsPageViewState
        require(holder is RecyclerScrollViewHolder)
        // Rows are added in display order: summary, header, subjects, recall, reset, then error.
        val rows = ArrayList<LevelUpRow>()
        val summary = page.completionSummary
        if (summary != null) {
          rows.add(
            AllSubjectsCompleteRow(
              summary.title,
              summary.subtitle,
              summary.description,
              summary.buttonText,
              summary.subjectNames
            )
          )
        }
        if (page.showHeader) {
          rows.add(HeaderRow)
        }
        if (page.showSubjects) {
          rows.addAll(page.subjectRows)
        }
        // Only the first two recall states are handled; any other ordinal throws.
        when (page.recallState.ordinal) {
          0 -> rows.add(LockedRecallRow)
          1 -> rows.add(UnlockedRecallRow)
          else -> throw NoWhenBranchMatchedException()
        }
        rows.add(ResetProgressRow)
        val showInlineError = page.showInlineError
        if (showInlineError) {
          rows.add(InlineErrorRow)
        }
        val list = ListUtils.toReadOnlyList(rows)
        holder.adapter.submitList(list)
        // -1 when no subject is selected.
        val selectedIndex = list.indexOfFirst { it is SubjectRow && it.isSelected }
        val recyclerView = holder.binding.recyclerView
        // A changed selection scrolls to it and returns, so it takes priority over the error
        // scroll in the same bind.
        if (holder.selectedIndex != selectedIndex) {
          holder.selectedIndex = selectedIndex
          if (selectedIndex >= 0 && selectedIndex < list.size) {
            // Delayed by 100 ms so the list submitted above can be applied before the scroll
            // starts.
            recyclerView.postDelayed({ recyclerView.smoothScrollToPosition(selectedIndex) }, 100L)
          }
          return
        }
        // The error row is added last, so list.size - 1 is its position.
        if (showInlineError && list.isNotEmpty()) {
          recyclerView.postDelayed({ recyclerView.smoothScrollToPosition(list.size - 1) }, 100L)
        }
      }
      else -> throw IllegalArgumentException("Invalid viewType for LevelUpConfigAdapter: $viewType")
    }
  }

  companion object {
    val diffCallback = RowDiffCallback(9)
  }
}
