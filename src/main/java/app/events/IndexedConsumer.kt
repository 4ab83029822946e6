/*
 * One Consumer serves two take-quiz roles, chosen by kind, with target typed to match. For kind 12
 * each event is a dialog, a navigation or nothing. Dialog messages are formatted from string
 * resources with the event's counts, such as answered and total questions. Button lists are built
 * with button and cancel, and all dialogs go to the presenter's simpleDialogUtil.
 */
package app.events

import app.handlers.DialogEvent
import app.handlers.GoToMockExamScoringScreen
import app.handlers.GoToPostQuizAnimationScreen
import app.handlers.GoToQuizResults
import app.handlers.LeaveQuiz
import app.handlers.NoEvent
import app.handlers.QuitRequested
import app.handlers.ShowAssignmentExpiredDialog
import app.handlers.ShowIncompleteQuizDialog
import app.handlers.ShowMockExamTimeUpDialog
import app.handlers.ShowQuitQuizDialog
import app.handlers.ShowQuitTimedQuizDialog
import app.handlers.ShowQuizUnavailableDialog
import app.handlers.ShowSubmitAssignmentExamDialog
import app.handlers.ShowSubmitMockExamDialog
import app.handlers.TakeQuizPresenter
import com.cyriro.android.R
import com.cyriro.android.base.SimpleDialogFragment.ButtonConfig
import com.cyriro.android.takequiz.TakeQuizFragment
import io.reactivex.rxjava3.functions.Consumer

/**
 * Kind 11 (on a confirmed exit): lets the back press through, so leaving pops the screen. Kind 12:
 * shows what the view model asks for, a dialog or another screen. A quit that needs no confirmation
 * (NoEvent while quitting) confirms the exit at once.
 */
class IndexedConsumer(val kind: Int, val target: Any) : Consumer<Any> {

    override fun accept(value: Any) {
        // Any kind other than 11 takes the presenter path, so target must then be a
        // TakeQuizPresenter or the cast below throws.
        if (kind == 11) {
            (target as TakeQuizFragment).onBackPressedCallback.isEnabled = false
            // The value is ignored for kind 11.
            return
        }
        val presenter = target as TakeQuizPresenter
        val resources = presenter.resources
        // Events carrying data match by class; bare names match singleton objects by equality.
        // DialogEvent comes last so that the specific dialogs are matched first, and an event
        // matching nothing is ignored.
        when (value) {
            is GoToQuizResults -> presenter.navigator.goToQuizResults(value.quiz)
            is GoToMockExamScoringScreen -> presenter.navigator.goToMockExamScoring(value.quiz)
            is GoToPostQuizAnimationScreen -> presenter.navigator.goToPostQuizAnimation(value.quiz)
            LeaveQuiz -> presenter.navigator.leaveQuiz()
            // Reads the view model's state at the moment the event arrives: NoEvent while tapEvent
            // is QuitRequested emits onQuizExitConfirmed, and in any other state nothing happens.
            NoEvent -> if (presenter.view.viewModel.currentState().tapEvent == QuitRequested) {
                presenter.view.onQuizExitConfirmed.onNext(Unit)
            }
            is ShowIncompleteQuizDialog -> show(
                presenter, resources.getString(R.string.take_quiz_incomplete, value.questionsAnswered, value.totalQuestions),
                button(2131362428, R.string.take_quiz_submit_anyway), cancel(R.string.take_quiz_keep_going),
            )
            is ShowQuitQuizDialog -> show(
                presenter, resources.getString(R.string.take_quiz_quit_message, value.questionsAnswered, value.totalQuestions),
                button(2131362862, R.string.take_quiz_quit), button(2131362863, R.string.take_quiz_see_results),
                cancel(R.string.take_quiz_keep_going),
            )
            is ShowQuitTimedQuizDialog -> show(
                presenter, resources.getString(R.string.take_quiz_quit_timed_message, value.questionsAnswered),
                button(2131362862, R.string.take_quiz_quit), button(2131362429, R.string.take_quiz_see_results),
                cancel(R.string.take_quiz_keep_going),
            )
            is ShowSubmitMockExamDialog -> show(
                presenter, resources.getString(R.string.take_quiz_submit_mock_message, value.totalQuestionCount),
                button(2131362598, R.string.take_quiz_submit_exam), cancel(R.string.take_quiz_keep_going),
            )
            is ShowSubmitAssignmentExamDialog -> show(
                presenter, resources.getString(R.string.take_quiz_submit_assignment_message, value.totalQuestionCount),
                button(2131362861, R.string.take_quiz_submit_quiz), cancel(R.string.take_quiz_keep_going),
            )
            is ShowAssignmentExpiredDialog -> show(
                presenter, resources.getString(R.string.take_quiz_assignment_expired, value.answerCount, value.totalQuestionCount),
                button(2131361975, R.string.take_quiz_see_results), cancelable = false,
            )
            // Not cancelable, so the dialog can only be closed through its single submit button.
            ShowMockExamTimeUpDialog -> show(
                presenter, resources.getString(R.string.take_quiz_time_up),
                button(2131361974, R.string.take_quiz_submit_exam), cancelable = false,
            )
            // Also not cancelable; its one button is labelled exit.
            ShowQuizUnavailableDialog -> show(
                presenter, resources.getString(R.string.take_quiz_unavailable),
                button(2131362862, R.string.take_quiz_exit), cancelable = false,
            )
            is DialogEvent -> Unit
        }
    }

    /**
     * Every action button shares the TakeQuizDialogButton style and the take_quiz_submit color, so
     * only the id and the text vary.
     */
    private fun button(id: Int, text: Int) = ButtonConfig(id, text, R.style.TakeQuizDialogButton, R.color.take_quiz_submit)

    /**
     * Every cancel button uses the same take_quiz_dialog_cancel id and the timer color.
     */
    private fun cancel(text: Int) = ButtonConfig(R.id.take_quiz_dialog_cancel, text, R.style.TakeQuizDialogButton, R.color.take_quiz_timer)

    /**
     * Dialogs can be dismissed unless the caller passes false, as the expired, time-up and
     * unavailable dialogs do.
     */
    private fun show(presenter: TakeQuizPresenter, message: String, vararg buttons: ButtonConfig, cancelable: Boolean = true) {
        // The title is always null; the vararg buttons are spread into a new array in the order
        // given.
        presenter.simpleDialogUtil.showDialog(null, message, arrayOf(*buttons), cancelable)
    }
}
