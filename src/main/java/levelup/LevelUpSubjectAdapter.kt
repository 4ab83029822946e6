/*
 * Renders the rows of the level-up subjects list, choosing a layout by each row's viewType. The
 * types are: 0 header text, 1 subject row, 2 start button, 3 alert box, 4 and 5 recall rows, and 6
 * a Compose summary card. Subject rows are fully rebound each time: enabled state and styling come
 * from LevelUpSubjectInfo, and a selected row replaces its progress widgets with one per
 * completion state. Row clicks go to onSubjectClick and the start button to onStartClick. The
 * summary card receives its row through the holder's BehaviorSubject.
 */
package levelup

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter

import com.google.android.material.button.MaterialButton
import com.cyriro.android.widget.LevelUpProgressWidget
import com.cyriro.android.widget.PPAlertBox

import bindings.SubjectRowBinding
import common.RecallRowBinding
import androidx.compose.runtime.currentComposer
import androidx.recyclerview.widget.DiffUtil
import io.reactivex.rxjava3.subjects.BehaviorSubject
import views.setTextColorRes
import levelprogress.CompletionState.Done
import levelprogress.CompletionState.InProgress
import views.ViewFinder

class LevelUpSubjectAdapter(
  val onSubjectClick: (SubjectRow) -> Unit,
  val onStartClick: () -> Unit,
) : ListAdapter<LevelUpRow, RowViewHolder>(diffCallback) {

  /**
   * Must be one of 0 to 6 handled in onCreateViewHolder; any other value throws.
   */
  override fun getItemViewType(position: Int) = getItem(position).viewType

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder {
    return when (viewType) {
      0 -> {
        val view = LayoutInflater.from(parent.context).inflate(2131558552, parent, false)
          ?: throw NullPointerException("rootView")
        SimpleRowViewHolder(view as TextView)
      }
      1 -> {
        val view = LayoutInflater.from(parent.context).inflate(2131558557, parent, false)
        // Tracks which view was missing when the layout is incomplete
        var missingId = 2131362121
        val checkIcon = ViewFinder.findChildViewById(2131362121, view) as ImageView?
        if (checkIcon != null) {
          missingId = 2131362158
          val subtitleText = ViewFinder.findChildViewById(2131362158, view) as TextView?
          if (subtitleText != null) {
            missingId = 2131362527
            val levelsLayout = ViewFinder.findChildViewById(2131362527, view) as ConstraintLayout?
            if (levelsLayout != null) {
              missingId = 2131362528
              val levelsFlow = ViewFinder.findChildViewById(2131362528, view) as Flow?
              if (levelsFlow != null) {
                missingId = 2131362887
                val radioButton = ViewFinder.findChildViewById(2131362887, view) as RadioButton?
                if (radioButton != null) {
                  missingId = 2131363126
                  val titleText = ViewFinder.findChildViewById(2131363126, view) as TextView?
                  if (titleText != null) {
                    val binding = SubjectRowBinding(
                      view as LinearLayout,
                      checkIcon,
                      subtitleText,
                      levelsLayout,
                      levelsFlow,
                      radioButton,
                      titleText
                    )
                    return SubjectViewHolder(binding)
                  }
                }
              }
            }
          }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
      }
      2 -> {
        val view = LayoutInflater.from(parent.context).inflate(2131558556, parent, false)
        val button = ViewFinder.findChildViewById(2131362909, view) as MaterialButton?
          ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(2131362909)
          )
        val root = view as FrameLayout
        val holder = SimpleRowViewHolder(root)
        // onStartClick needs no row data, so the listener can be set once when the holder is
        // created.
        button.setOnClickListener { onStartClick() }
        holder
      }
      3 -> {
        val view = LayoutInflater.from(parent.context).inflate(2131558553, parent, false)
          ?: throw NullPointerException("rootView")
        SimpleRowViewHolder(view as PPAlertBox)
      }
      // Types 4 and 5 share one layout and differ only in the boolean passed to RecallViewHolder.
      4 -> RecallViewHolder(RecallRowBinding.inflate(LayoutInflater.from(parent.context), parent), true)
      5 -> RecallViewHolder(RecallRowBinding.inflate(LayoutInflater.from(parent.context), parent), false)
      6 -> {
        val view = LayoutInflater.from(parent.context).inflate(2131558551, parent, false)
          ?: throw NullPointerException("rootView")
        val composeView = view as ComposeView
        val holder = ComposeRowViewHolder(composeView)
        // A BehaviorSubject replays its latest row, so content that subscribes after onNext still
        // receives the current state.
        holder.state = BehaviorSubject.create()
        composeView.setContent { ComposeRowContentLambda(holder, 1).invoke(currentComposer, 0) }
        holder
      }
      else -> throw IllegalArgumentException()
    }
  }

  override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
    when (val item = getItem(position)) {
      is HeaderRow -> require(holder is SimpleRowViewHolder)
      is SubjectRow -> {
        require(holder is SubjectViewHolder)
        val binding = holder.binding
        val subjectInfo = item.subjectInfo
        val subjectName = subjectInfo.subjectWithLevels.subjectName
        val root = binding.root
        // This means enabled, not chosen: the row and radio button are enabled unless the subject
        // is mastered, independent of isSelected.
        val selected = !subjectInfo.isMastered
        root.isEnabled = selected
        root.setBackgroundResource(item.backgroundRes)
        root.setOnClickListener { onSubjectClick(item) }
        val isSelected = item.isSelected
        // Uses the typeface captured when the holder was created, so switching between bold and
        // normal starts from the layout's original face each time.
        binding.titleText.setTypeface(holder.typeface, if (isSelected) Typeface.BOLD else Typeface.NORMAL)
        binding.titleText.setTextColorRes(if (subjectInfo.isMastered) 2131099997 else 2131099717)
        binding.titleText.text = subjectName
        binding.subtitleText.text = item.currentLevelText
        binding.levelsLayout.visibility = if (isSelected) View.VISIBLE else View.GONE
        binding.radioButton.isChecked = isSelected
        binding.radioButton.isEnabled = selected
        binding.checkIcon.visibility = if (subjectInfo.isMastered) View.VISIBLE else View.GONE
        val completionStates = subjectInfo.completionStates
        if (isSelected) {
          // Removes the previous bind's widgets first, so a recycled holder does not stack old
          // ones. Unselected rows keep theirs, but levelsLayout is hidden.
          holder.widgets.forEach(binding.levelsLayout::removeView)
          // Horizontal chain style depends on the number of levels
          binding.levelsFlow.setHorizontalStyle(if (completionStates.size < 7) 2 else 1)
          // Each widget gets a generated id collected here, so levelsFlow positions exactly the
          // new widgets.
          val references = IntArray(completionStates.size)
          holder.widgets = completionStates.mapIndexed { i, state ->
            LevelUpProgressWidget(root.context, null).apply {
              id = View.generateViewId()
              completionState = state
              binding.levelsLayout.addView(this)
              references[i] = id
              // Progress is announced through the radio button's contentDescription rather than
              // through each widget.
              importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }
          }
          binding.levelsFlow.referencedIds = references
        }
        // Longer labels depending on the subject state
        val res = root.resources
        // all() is true for an empty list, so a subject with no states gets the completed
        // description even though isMastered is false.
        binding.radioButton.contentDescription = if (completionStates.all { it is Done }) {
          res.getString(2132018073, subjectName)
        } else {
          // Takes the progress of the last InProgress state, or 0 when there is none. For example,
          // [Done, InProgress with progress 40] gives 40.
          val inProgress = completionStates.findLast { it is InProgress } as? InProgress
          res.getString(
            2132018072,
            subjectName,
            item.currentLevelText,
            inProgress?.progress ?: 0
          )
        }
      }
      is AllSubjectsCompleteRow -> {
        require(holder is ComposeRowViewHolder)
        // Pushes the row to the Compose content, which reads it from the holder's state.
        holder.state.onNext(item)
      }
      else -> Unit
    }
  }

  companion object {
    val diffCallback = object : DiffUtil.ItemCallback<LevelUpRow>() {
      // Rows are values: equal rows are the same row with the same content.
      override fun areItemsTheSame(oldItem: LevelUpRow, newItem: LevelUpRow) = oldItem == newItem
      override fun areContentsTheSame(oldItem: LevelUpRow, newItem: LevelUpRow) = oldItem == newItem
    }
  }
}
