/*
 * Applies quiz screen updates by kind. Kind 0 takes a TakeQuizViewState paired with the correctly
 * answered serials, sizes the page indicator to one dot per question, restyles every dot for the
 * current page and moves to the break card while the quiz is on break. Any other kind ignores the
 * value and moves the motion layout to the grid state.
 */
package app.handlers

import android.widget.ImageView
import android.widget.LinearLayout
import bindings.QuizScreenBinding
import com.cyriro.android.R
import io.reactivex.rxjava3.functions.Consumer

/**
 * Kind 0 shows a view state with the serials answered correctly: the page dots and the mock-exam
 * break card. Any other kind opens the question grid.
 */
class PresenterConsumer(val presenter: TakeQuizPresenter, val kind: Int) : Consumer<Any> {

    override fun accept(value: Any) {
        val fragment = presenter.view
        val binding = fragment.binding as QuizScreenBinding
        when (kind) {
            0 -> {
                // Kind 0 needs a Pair of a TakeQuizViewState and a List; anything else fails with
                // a ClassCastException.
                val (viewState, correctSerials) = value as Pair<*, *>
                viewState as TakeQuizViewState
                val indicator = binding.pageIndicator
                val rows = viewState.questionViewStates
                indicator.viewStates = rows
                indicator.highlightedStates = correctSerials as List<*>
                indicator.currentIndex = viewState.viewPagerCurrentItem
                indicator.pageCount = rows.size
                // Dots are rebuilt only when the count differs: with 10 dots and 12 questions all
                // 10 are removed and 12 added, while an equal count keeps the existing views.
                if (indicator.childCount != rows.size) {
                    indicator.removeAllViews()
                    repeat(rows.size) {
                        indicator.addView(ImageView(indicator.context).apply {
                            setImageResource(R.drawable.take_quiz_dot)
                            layoutParams = LinearLayout.LayoutParams(indicator.dotSize, indicator.dotSize)
                                .apply { marginEnd = indicator.dotSpacing }
                        })
                    }
                }
                for (dot in 0 until indicator.childCount) {
                    indicator.updateDot(indicator.getChildAt(dot) as ImageView, dot, viewState.viewPagerCurrentItem)
                }
                // A mock exam on its break shows the break card until the user resumes.
                val onBreak = fragment.viewModel.currentState().quiz.isOnBreak
                // Skipping the call when already on the break card avoids restarting the
                // transition on every update.
                if (onBreak && binding.motionLayout.currentState != R.id.takeQuizBreak) {
                    binding.motionLayout.transitionToState(R.id.takeQuizBreak)
                }
            }
            else -> binding.motionLayout.transitionToState(R.id.takeQuizGrid)
        }
    }
}
