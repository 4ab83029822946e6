/*
 * Feeds the stats tab's RecyclerView from a list of StatsTabRow items. Each row reports a view
 * type that picks both the holder built in onCreateViewHolder and the branch taken in
 * onBindViewHolder. The two Compose-backed rows get their content set at bind time. The card
 * widgets have their view state copied in and then refreshState called, and the quiz history rows
 * fill an inflated layout or binding. User actions leave the adapter through two PublishSubjects:
 * tapping a quiz history card emits that row's Quiz on selections, and the upgrade button's action
 * emits Unit on dismissals.
 */
package app.stats

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.QuizHistoryRowBinding
import model.QuizMode
import app.ui.quizscores.QuizScoresCard
import app.stats.studyactivity.StudyActivityWidget
import app.stats.subjectscores.SubjectScoresWidget
import colors.ColorUtils
import app.ui2.CollapsibleCardStateObserver
import com.bumptech.glide.Glide
import com.cyriro.android.R
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.util.AccessibleText
import com.cyriro.android.widget.BarChartView
import com.cyriro.android.widget.BorderedCardView
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject
import views.setAccessibleText

/**
 * Rows are compared with StatsTabRow.DIFF_CALLBACK, so updates arrive as whole new lists. The
 * injected observer is not read by the adapter itself; it is handed to each study progress row's
 * Compose content.
 */
class StatsTabAdapter @Inject constructor(val collapsibleCardStateUtil: CollapsibleCardStateObserver) : ListAdapter<StatsTabRow, StatsTabViewHolder>(StatsTabRow.DIFF_CALLBACK) {

  /**
   * Exposed as the same instance through selections; as a PublishSubject it does not replay
   * earlier taps to a subscriber that attaches later.
   */
  private val mutableSelections = PublishSubject.create<Quiz>()
  val selections: PublishSubject<Quiz>
    get() = mutableSelections

  /**
   * Receives Unit each time the upgrade button row's action runs, with the same no-replay
   * behaviour as selections.
   */
  private val mutableDismissals = PublishSubject.create<Unit>()
  val dismissals: PublishSubject<Unit>
    get() = mutableDismissals

  /**
   * The row's own view type must be one of the VIEW_TYPE constants below, otherwise both
   * onCreateViewHolder and onBindViewHolder throw IllegalArgumentException.
   */
  override fun getItemViewType(position: Int) = getItem(position).viewType

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatsTabViewHolder {
    val context = parent.context
    // Full-width, wrap-content params applied only by the branches that assign them; the date and
    // quiz rows keep the params produced by inflating against the parent.
    val layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    return when (viewType) {
      VIEW_TYPE_UPGRADE_BUTTON -> {
        val view = ComposeView(context)
        UpgradeButtonHolder(view)
      }
      VIEW_TYPE_STUDY_PROGRESS -> {
        val view = ComposeView(context)
        StudyProgressHolder(view).apply {
          // Ties disposal of the composition to the view tree's lifecycle owner being destroyed
          // rather than to the view being detached, so the composition outlives recycling within
          // that lifecycle.
          view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        }
      }
      VIEW_TYPE_SUBJECT_SCORES -> {
        val widget = SubjectScoresWidget(context, null)
        widget.layoutParams = layoutParams
        SubjectScoresHolder(widget)
      }
      VIEW_TYPE_QUIZ_SCORES -> {
        val widget = QuizScoresCard(context, null)
        widget.layoutParams = layoutParams
        val holder = QuizScoresHolder(widget)
        // The title does not depend on the row, so it is set once per holder here rather than on
        // every bind.
        widget.setTitleText(R.string.quiz_scores)
        holder
      }
      VIEW_TYPE_STUDY_ACTIVITY -> {
        val widget = StudyActivityWidget(context, null)
        widget.layoutParams = layoutParams
        val holder = StudyActivityHolder(widget)
        widget.setTitleText(R.string.study_activity)
        holder
      }
      VIEW_TYPE_QUIZ_HISTORY_DATE -> {
        val view = LayoutInflater.from(context).inflate(2131558659, parent, false)
        // The inflated root is cast to TextView; a layout whose root is another view type fails
        // here with ClassCastException.
        QuizHistoryDateHolder(view as TextView)
      }
      VIEW_TYPE_QUIZ_HISTORY_QUIZ -> {
        val view = LayoutInflater.from(context).inflate(2131558661, parent, false)
        val binding = QuizHistoryRowBinding.bind(view)
        BorderedCardHolder(binding)
      }
      VIEW_TYPE_QUIZ_HISTORY_FOOTER -> {
        val view = LayoutInflater.from(context).inflate(2131558660, parent, false)
        val footerView = view as TextView
        // Replaces the params from inflation with the shared full-width, wrap-content ones.
        footerView.layoutParams = layoutParams
        QuizHistoryFooterHolder(footerView)
      }
      else -> throw IllegalArgumentException("Invalid viewType for Stats Tab: $viewType")
    }
  }

  override fun onBindViewHolder(holder: StatsTabViewHolder, position: Int) {
    val viewType = getItemViewType(position)
    when (viewType) {
      VIEW_TYPE_UPGRADE_BUTTON -> {
        val row = getItem(position) as UpgradeButtonRow
        // Position and count are captured at bind time, so the Compose content sees the values
        // from this row's last bind, not later list changes.
        val count = itemCount
        val composeView = (holder as UpgradeButtonHolder).itemView as? ComposeView
        // A fresh lambda is built on every bind; running it pushes Unit into dismissals for
        // whoever subscribes.
        val action: () -> Unit = { mutableDismissals.onNext(Unit) }
        composeView?.setContent { ButtonContent(row, action, position, count) }
      }
      VIEW_TYPE_STUDY_PROGRESS -> {
        val row = getItem(position) as StudyProgressRow
        val count = itemCount
        val cardStateUtil = collapsibleCardStateUtil
        val composeView = (holder as StudyProgressHolder).itemView as? ComposeView
        composeView?.setContent { StudyProgressContent(row, cardStateUtil, count, position) }
      }
      VIEW_TYPE_SUBJECT_SCORES -> {
        // Margins are set before the widget is filled, using the outer spacing rules in
        // applyItemMargins.
        applyItemMargins(position, holder.itemView)
        val row = getItem(position) as SubjectScoresRow
        val widget = (holder as SubjectScoresHolder).itemView as SubjectScoresWidget
        val state = row.state
        widget.setTitleText(state.title)
        widget.bind(state)
        // Called after the title and state are applied, so the widget refreshes from the state it
        // was just given.
        widget.refreshState()
      }
      VIEW_TYPE_QUIZ_SCORES -> {
        applyItemMargins(position, holder.itemView)
        val row = getItem(position) as QuizScoresRow
        val widget = (holder as QuizScoresHolder).itemView as QuizScoresCard
        val viewState = row.viewState
        val binding = widget.binding
        binding.contentView.setPercentages(viewState.percentages)
        binding.scoreText.text = viewState.scoreText
        binding.detailText.text = viewState.detailText
        binding.noteText.text = viewState.noteText
        binding.titleText.text = viewState.titleText
        widget.refreshState()
      }
      VIEW_TYPE_STUDY_ACTIVITY -> {
        applyItemMargins(position, holder.itemView)
        val row = getItem(position) as StudyActivityRow
        val widget = (holder as StudyActivityHolder).itemView as StudyActivityWidget
        val viewState = row.viewState
        val binding = widget.binding
        binding.primaryTextView.text = viewState.primaryText
        binding.secondaryTextView.text = viewState.secondaryText
        binding.tertiaryTextView.text = viewState.tertiaryText
        binding.contentLayout.contentDescription = viewState.contentDescription
        widget.refreshState()
      }
      VIEW_TYPE_QUIZ_HISTORY_DATE -> {
        val row = getItem(position) as QuizHistoryDateRow
        (holder as QuizHistoryDateHolder).dateLabel.text = row.dateText
      }
      VIEW_TYPE_QUIZ_HISTORY_QUIZ -> {
        val context = holder.itemView.context
        val resources = context.resources
        // Uses the inner quiz-group padding, not R.dimen.spacing, and has no first-row case. With
        // 8px padding, a middle card gets 8px above and below, and the last card gets 8px above
        // and 16px below.
        val smallSpacing = resources.getDimensionPixelSize(R.dimen.quizGroupInnerPadding)
        val sideMargin = resources.getDimensionPixelSize(R.dimen.standardMargin)
        val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
        if (position == itemCount - 1) {
          layoutParams.setMargins(sideMargin, smallSpacing, sideMargin, smallSpacing * 2)
        } else {
          layoutParams.setMargins(sideMargin, smallSpacing, sideMargin, smallSpacing)
        }
        holder.itemView.layoutParams = layoutParams
        val row = getItem(position) as QuizHistoryQuizRow
        val binding = (holder as BorderedCardHolder).binding
        // The listener is replaced on every bind, so a recycled card emits the quiz of the row it
        // now shows.
        binding.contentView.setOnClickListener { mutableSelections.onNext(row.quiz) }
        val quiz = row.quiz
        val quizIcon = binding.quizIcon
        // Cancels any image load started for a previous row in this recycled view, so it cannot
        // later overwrite the mode icon set next.
        Glide.with(quizIcon).clear(quizIcon)
        quizIcon.setImageResource(quiz.mode.iconRes())
        // A quiz with an image of its own shows it over the mode's icon.
        row.imageUrl?.let { Glide.with(quizIcon).load(it).into(quizIcon) }
        binding.titleText.setText(quiz.mode.titleRes())
        var accessibleText: AccessibleText? = null
        val detailText = binding.detailText
        val d = row.detailAccessibleText
        val mode = quiz.mode
        // Detail text appears only for these two modes and only when the row supplies it; any
        // other mode hides it even if detailAccessibleText is set.
        if (mode == QuizMode.LEVEL_UP || mode == QuizMode.RECALL_CHALLENGE) {
          accessibleText = d
        }
        if (accessibleText != null) {
          detailText.visibility = View.VISIBLE
          detailText.setAccessibleText(accessibleText)
        } else {
          detailText.visibility = View.GONE
        }
        var noteText: AccessibleText? = null
        val noteText2 = binding.noteText
        val text = row.noteAccessibleText
        val mode2 = quiz.mode
        // Likewise, the note is shown only for assignment quizzes that carry note text.
        if (mode2 == QuizMode.ASSIGNMENT) {
          noteText = text
        }
        if (noteText != null) {
          noteText2.visibility = View.VISIBLE
          noteText2.setAccessibleText(noteText)
        } else {
          noteText2.visibility = View.GONE
        }
        // Each of these flags comes straight from the row; the adapter applies no rule of its own
        // to them.
        binding.scoreText.visibility = if (row.scoreVisible) View.VISIBLE else View.GONE
        binding.iconOne.visibility = if (row.iconOneVisible) View.VISIBLE else View.GONE
        binding.iconTwo.visibility = if (row.iconTwoVisible) View.VISIBLE else View.GONE
        binding.iconThree.visibility = if (row.iconThreeVisible) View.VISIBLE else View.GONE
        val statusText = binding.statusText
        // The tint colour is resolved from the row's theme attribute against the root card, so it
        // follows that card's theme.
        statusText.background.setTint(ColorUtils.resolveColor(row.tintAttr, binding.rootCard))
        statusText.text = row.statusText

        statusText.visibility = if (row.statusVisible) View.VISIBLE else View.GONE
      }
      VIEW_TYPE_QUIZ_HISTORY_FOOTER -> {
        val row = getItem(position) as QuizHistoryFooterRow
        (holder as QuizHistoryFooterHolder).footerText.text = row.text
      }
      else -> throw IllegalArgumentException("Invalid viewType for Stats Tab: $viewType")
    }
  }

  /**
   * Gives the first row double top spacing and the last row double bottom spacing. With spacing
   * 8px and margin 16px, position 0 gets (16, 16, 16, 8), the last gets (16, 8, 16, 16) and others
   * (16, 8, 16, 8). With a single item, position 0 matches first, so that item gets 16 on top but
   * only 8 below.
   */
  fun applyItemMargins(position: Int, view: View) {
    val context = view.context
    val resources = context.resources
    val smallSpacing = resources.getDimensionPixelSize(R.dimen.spacing)
    val sideMargin = resources.getDimensionPixelSize(R.dimen.standardMargin)
    val layoutParams = view.layoutParams as RecyclerView.LayoutParams
    when (position) {
      0 -> layoutParams.setMargins(sideMargin, smallSpacing * 2, sideMargin, smallSpacing)
      itemCount - 1 -> layoutParams.setMargins(sideMargin, smallSpacing, sideMargin, smallSpacing * 2)
      else -> layoutParams.setMargins(sideMargin, smallSpacing, sideMargin, smallSpacing)
    }
    view.layoutParams = layoutParams
  }

  companion object {
    // View types as reported by StatsTabRow.viewType
    private const val VIEW_TYPE_UPGRADE_BUTTON = 0
    private const val VIEW_TYPE_STUDY_PROGRESS = 1
    private const val VIEW_TYPE_SUBJECT_SCORES = 2
    private const val VIEW_TYPE_QUIZ_SCORES = 3
    private const val VIEW_TYPE_STUDY_ACTIVITY = 4
    private const val VIEW_TYPE_QUIZ_HISTORY_DATE = 5
    private const val VIEW_TYPE_QUIZ_HISTORY_QUIZ = 6
    private const val VIEW_TYPE_QUIZ_HISTORY_FOOTER = 7
  }
}
