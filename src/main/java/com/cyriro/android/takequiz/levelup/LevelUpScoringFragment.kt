/*
 * Shows the score screen after a level-up quiz and animates the progress gained. The Quiz comes
 * from the fragment arguments, and its correct answers are added to the stored level-up score. The
 * new progress percent picks a band of title and description strings, and one pair is drawn at
 * random. The widget then animates from the old state to the new one. If the quiz has no level-up
 * progress, the screen hands off to test prep instead, and the binding is never touched.
 */
package com.cyriro.android.takequiz.levelup

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.Insets
import androidx.core.os.BundleCompat
import androidx.core.view.updatePadding
import androidx.navigation.fragment.findNavController
import com.cyriro.android.R
import com.cyriro.android.api.common.LevelUpProgress
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.widget.LevelUpProgressWidget
import levelprogress.CompletionState.Done
import levelprogress.CompletionState.InProgress
import databinding.LevelUpScoringBinding
import app.ui.dispatch.ClickHandler
import handlers.BackPressCallback
import javax.inject.Inject
import kotlin.random.Random
import app.ui.base.BaseBindingFragment
import scoring.ScoringData
import scoring.ScoringModel
import views.ViewFinder.findChildViewById

class LevelUpScoringFragment : BaseBindingFragment<LevelUpScoringBinding>() {

  /**
   * Only its resources are used here, to load the band string arrays.
   */
  @Inject lateinit var model: ScoringModel

  /**
   * Created enabled and registered in setUpViews, so back presses are taken from the system while
   * this view is alive.
   */
  private val onBackPressedCallback = BackPressCallback(true, 1, this)

  override val themeResId: Int? get() = R.style.CyriRo

  /**
   * Checks the views in the order button, widget, description and heading, and throws on the first
   * one missing. The root view must be a LinearLayout or the cast fails.
   */
  override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): LevelUpScoringBinding {
    val view = inflater.inflate(R.layout.fragment_level_up_scoring, container, false)
    // Tracks the view that is looked up, so a missing one can be reported by name.
    var missingId = R.id.button
    val button = findChildViewById(R.id.button, view) as Button?
    if (button != null) {
      missingId = R.id.widget
      val widget = findChildViewById(R.id.widget, view) as LevelUpProgressWidget?
      if (widget != null) {
        missingId = R.id.description
        val description = findChildViewById(R.id.description, view) as TextView?
        if (description != null) {
          missingId = R.id.heading
          val heading = findChildViewById(R.id.heading, view) as TextView?
          if (heading != null) {
            return LevelUpScoringBinding(view as LinearLayout, button, widget, description, heading)
          }
        }
      }
    }
    // getResourceName gives the full package:type/entry name, which makes the exception message
    // point at the layout id.
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  override fun applyInsets(systemBarInsets: Insets) {
    // Only the top inset is applied, which pushes the widget below the status bar.
    binding.widget.updatePadding(top = systemBarInsets.top)
  }

  override fun setUpViews() {
    // The model is injected as the fragment attaches (the app's DI), before model.resources is read below.
    // Registered against viewLifecycleOwner, so the callback is removed when the view is
    // destroyed.
    requireActivity().onBackPressedDispatcher
      .addCallback(viewLifecycleOwner, onBackPressedCallback)
    // This is null when the fragment has no arguments or no "Quiz" entry.
    val quiz: Quiz? = arguments?.let { BundleCompat.getParcelable(it, "Quiz", Quiz::class.java) }

    if (quiz?.levelUpProgress == null) {
      // The arguments are passed on unchanged, and the early return skips all binding work.
      findNavController().navigate(R.id.testPrep, arguments)
      return
    }

    // This is non-null by the check above.
    val oldProgress = quiz.levelUpProgress!!
    // For example, a stored score of 40 and 7 correct answers give withScore(47), and the new
    // level and percent are read back from it.
    val newProgress = oldProgress.withScore(
      oldProgress.score + quiz.correctCount)
    val newLevel = newProgress.level
    val newPercent = newProgress.progressPercent
    val resources = model.resources
    val titles: Array<String>
    val descriptions: Array<String>
    // The bands are below 25, 25 to 49, 50 to 75, 76 to 99, and 100 or more. For example, 60
    // percent selects the third pair of arrays.
    when {
      newPercent < 25 -> {
        titles = resources.getStringArray(R.array.final_quiz_score_screen_0_15)
        descriptions = resources.getStringArray(R.array.final_quiz_score_screen_0_15_description)
      }
      newPercent < 50 -> {
        titles = resources.getStringArray(R.array.final_quiz_score_screen_16_35)
        descriptions = resources.getStringArray(R.array.final_quiz_score_screen_16_35_description)
      }
      newPercent < 76 -> {
        titles = resources.getStringArray(R.array.final_quiz_score_screen_36_60)
        descriptions = resources.getStringArray(R.array.final_quiz_score_screen_36_60_description)
      }
      newPercent < 100 -> {
        titles = resources.getStringArray(R.array.final_quiz_score_screen_61_99)
        descriptions = resources.getStringArray(R.array.final_quiz_score_screen_61_99_description)
      }
      else -> {
        titles = resources.getStringArray(R.array.final_quiz_score_screen_100)
        descriptions = resources.getStringArray(R.array.final_quiz_score_screen_100_description)
      }
    }

    // The index is drawn from titles.size, so each titles array must be non-empty and its
    // descriptions array at least as long, since entries are paired by index.
    val index = Random.nextInt(titles.size)
    // The end state is Done only at exactly 100 percent; any other value animates to InProgress at
    // the new level. The description is used as a format string with the new level as its
    // argument.
    val data = ScoringData(
      InProgress(oldProgress.level.toString(), oldProgress.progressPercent),
      if (newPercent == 100) Done(newLevel.toString(), true) else InProgress(newLevel.toString(), newPercent),
      titles[index],
      String.format(descriptions[index], newLevel)
    )
    binding.apply {
      heading.text = data.title
      description.text = data.subtitle
      widget.apply {
        // The start state is set first so the animation runs from the old progress to the new.
        completionState = data.startState
        animateCompletionState(data.endState)
      }
      button.setOnClickListener(ClickHandler(5, this@LevelUpScoringFragment))
    }
  }
}
