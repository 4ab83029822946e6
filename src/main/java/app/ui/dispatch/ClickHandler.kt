package app.ui.dispatch

import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.cyriro.android.R
import com.cyriro.android.api.common.Quiz
import quizrequests.LevelUpQuizRequest

/** Click listener that runs the action selected by [id] on [target]. */
class ClickHandler(
    val id: Int,
    val target: Any,
) : android.view.View.OnClickListener {
    /**
     * Each id expects one target type, and a mismatch throws ClassCastException on click rather
     * than at construction. The ids left out of this file (see README) do nothing here.
     */
    override fun onClick(view: View) { when (id) {
        // binding!! throws if the fragment's binding is null when the click arrives.
        4 -> ((target as com.cyriro.android.takequiz.TakeQuizFragment).binding!! as bindings.QuizScreenBinding).motionLayout.transitionToState(R.id.showAnswer)
        5 -> {
            val fragment = target as com.cyriro.android.takequiz.levelup.LevelUpScoringFragment
            // The scored quiz's subject again, at its level: the quiz screen's "Params".
            val quiz = BundleCompat.getParcelable(fragment.requireArguments(), "Quiz", Quiz::class.java)!!
            val params = fragment.model.quizLauncher.buildParams(LevelUpQuizRequest(quiz.levelUpProgress!!.level, quiz.levelSubjectId!!))
            NavHostFragment.findNavController(fragment).navigate(R.id.action_levelUpScoringFragment_to_takeQuizFragmentLevelUp, bundleOf("Params" to params), null)
        }
        12 -> (target as com.cyriro.android.review.filtersheet.FilterBottomSheetFragment).dialog?.cancel()
        14 -> (target as app.ui2.DatePickerDialogController).dismissRequests.onNext(Unit)
        16 -> NavHostFragment.findNavController(target as com.cyriro.android.settings.help.HelpFragment).navigateUp()
        17 -> {
            val h = target as app.ui.cards.BaseCardView
            // Flip the collapsed state stored for this card's key
            h.collapsed = !h.collapsibleCardStateUtil.sharedPreferences.getBoolean(h.key, false)
            h.updateState(true)
        }
        22 -> (target as app.exam.ZaldeNixFragment).dialog?.cancel()
    } }
}
