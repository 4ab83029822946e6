package app.ui.dispatch

import android.view.View
import com.cyriro.android.R

/** Click listener that runs the action selected by [id] on [target]. */
class ClickHandler(
    val id: Int,
    val target: Any,
) : android.view.View.OnClickListener {
    /**
     * Each id expects one target type, and a mismatch throws ClassCastException on click rather
     * than at construction. Ids above 28 and negative ids fall to the last branch, which expects
     * u3.k_2.
     */
    override fun onClick(view: View) { when (id) {
        0 -> (target as ClosableDialogFragment).dialog?.cancel()
        1 -> (target as ui.mockexam.onboarding.OnboardingFragment2).dialog?.cancel()
        2 -> (target as ui.mockexam.onboarding.HtmlViewHolder).actionListener(Unit)
        3 -> (target as app.confirm.ConfirmDialogFragment).dialog?.cancel()
        // binding!! throws if the fragment's binding is null when the click arrives.
        4 -> ((target as com.cyriro.android.takequiz.TakeQuizFragment).binding!! as app.quiz.QuizScreenBinding).quizLayout.F(R.id.showAnswer)
        5 -> {
            val fragment = target as com.cyriro.android.takequiz.levelup.LevelUpScoringFragment
            // The fragment's current arguments are passed unchanged to the navigation destination.
            x5.a_2.m(fragment).n(R.id.action_levelUpScoringFragment_to_takeQuizFragmentLevelUp, fragment.arguments, null)
        }
        6 -> (target as app.survey.SurveyDialogFragment).dialog?.cancel()
        7 -> (target as app.questions.QuestionNav).callback()
        8 -> (target as app.questions.QuestionAction).invoke()
        9 -> {
            val delegate = target as O7.d_2
            val editText = delegate.i
            // While i is null, nothing is cleared and q is not called.
            if (editText != null) {
                editText.text?.clear()
                delegate.q()
            }
        }
        10 -> (target as O7.k_2).u()
        11 -> {
            val h = target as O7.v_2
            val v = h.f
            if (v != null) {
                // The cursor is read before the transformation swap and restored after it, so
                // toggling masking keeps the caret in place. selectionEnd is -1 when there is no
                // selection, and that case is not restored.
                val c = v.selectionEnd
                // Masked text becomes plain. Any other state, including a custom transformation,
                // becomes masked.
                if (v.transformationMethod is android.text.method.PasswordTransformationMethod) {
                    v.transformationMethod = null
                } else {
                    v.transformationMethod = android.text.method.PasswordTransformationMethod.getInstance()
                }
                if (c >= 0) v.setSelection(c)
                h.q()
            }
        }
        12 -> (target as com.cyriro.android.review.filtersheet.FilterBottomSheetFragment).dialog?.cancel()
        13 -> x5.a_2.m(target as com.cyriro.android.settings.about.AboutFragment).q()
        14 -> (target as app.ui2.SelectionHolder).selectionEvents.i(Unit)
        15 -> (target as app.ui2.EventHolder).events.i(Unit)
        16 -> x5.a_2.m(target as com.cyriro.android.settings.help.HelpFragment).q()
        17 -> {
            val h = target as app.cards.BaseCardView
            // Flip the collapsed state stored for this card's key
            h.collapsed = !h.collapsibleCardStateUtil.preferences.getBoolean(h.key, false)
            h.updateState(true)
        }
        18 -> (target as app.home.ui.dialogs.PromptDialogFragment).dialog?.cancel()
        19 -> (target as app.sheets.DismissableSheet).dismiss()
        20 -> {
            val picker = target as com.google.android.material.datepicker.q_2
            // a0 is enabled only while the selector's B is non-null.
            picker.a0.isEnabled = (picker.p() as com.google.android.material.datepicker.SingleDateSelector).B != null
            picker.Y.toggle()
            // Any N other than 1 becomes 1, so stray values settle into the 0/1 toggle.
            picker.N = if (picker.N != 1) 1 else 0
            picker.w(picker.Y)
            picker.u()
        }
        21 -> (target as app.dispatch.EventDispatcher).events.i(app.dispatch.DispatchEvent.Tap)
        22 -> (target as app.exam.ZaldeNixFragment).dialog?.cancel()
        23 -> io.intercom.android.sdk.activities.IntercomCarouselActivity.g(target as io.intercom.android.sdk.activities.IntercomCarouselActivity, view)
        24 -> io.intercom.android.sdk.helpcenter.search.IntercomArticleSearchActivity.h(target as io.intercom.android.sdk.helpcenter.search.IntercomArticleSearchActivity, view)
        25 -> io.intercom.android.sdk.helpcenter.search.IntercomArticleSearchActivity.i(target as io.intercom.android.sdk.databinding.IntercomActivityArticleSearchBinding, view)
        26 -> (target as app.alerts.AlertDialogFragment).dialog?.cancel()
        27 -> u3.r.a(target as u3.r)
        28 -> {
            val controlView = (target as u3.e_2).d
            val player = controlView.K0
            // If K0 is null or H0(29) is false, the click does nothing and L stays open.
            if (player != null && (player as N5.a_2).H0(29)) {
                val parameters = (controlView.K0 as y2.x_2).n1()
                val currentPlayer = controlView.K0
                val builder = H2.h_2(parameters)
                builder.a(1)
                builder.e(1)
                val newParameters = H2.i_2(builder)
                (currentPlayer as y2.x_2).y1(newParameters)
                controlView.G.b[1] = controlView.resources.getString(2132017533)
                controlView.L.dismiss()
            }
        }
        else -> {
            val holder = target as u3.k_2
            val position = holder.bindingAdapterPosition
            val controlView = holder.E
            val anchor = controlView.d0
            // bindingAdapterPosition is RecyclerView.NO_POSITION (-1) for an unbound holder. That
            // position, like any position past 1, only dismisses L.
            if (position == 0) controlView.e(controlView.H, anchor)
            else if (position == 1) controlView.e(controlView.J, anchor)
            else controlView.L.dismiss()
        }
    } }
}
