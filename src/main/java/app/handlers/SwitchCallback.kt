/*
 * Bundles many small callbacks into one function type: the integer kind selects the behaviour, and
 * the single captured value supplies the object it works on. Some kinds return Unit for side
 * effects, such as pushing values into subjects, saving a preference or toggling the quiz footer's
 * accessibility. Others return Boolean for filters over quizzes, answers and dates, or String for
 * collection and map formatting. Each branch casts both the argument and the captured value, so
 * the kind and the captured object must match.
 */
package app.handlers

import android.view.View
import androidx.compose.ui.platform.ComposeView
import bindings.QuizScreenBinding
import app.ui2.CollapsibleCardStateObserver
import app.util.focusForAccessibility
import com.cyriro.android.takequiz.TakeQuizFragment
import com.cyriro.android.takequiz.postquizanimation.PostQuizAnimationFragment
import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import app.ui2.DatePickerDialogController
import app.ui2.PickerSelection
import levelup.LevelUpConfigAdapter
import model.QuizMode
import com.cyriro.android.R
import com.cyriro.android.api.common.Answer
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.api.common.Subject
import com.cyriro.android.review.filtersheet.FilterSheetController
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneOffset

class SwitchCallback(
    val kind: Int,
    val captured: Any?
) : (Any?) -> Any? {

    /**
     * Wraps a no-argument action as kind 22, which ignores the argument and returns the action's
     * result.
     */
    constructor(action: () -> Any?) : this(22, action)

    override fun invoke(p1: Any?): Any? = when (kind) {
        // Focus moves to the footer only when the sheet is visible and the footer was not yet
        // marked important. Repeated visible states therefore don't pull focus again. A hidden
        // sheet sets the footer back to AUTO.
        0 -> {
            val footerState = p1 as KeywordDefinitionViewState
            val fragment = captured as TakeQuizFragment
            if (footerState.isKeywordDefinitionSheetVisible) {
                if ((fragment.binding as QuizScreenBinding).composeQuizFooter.importantForAccessibility != View.IMPORTANT_FOR_ACCESSIBILITY_YES) {
                    (fragment.binding as QuizScreenBinding).composeQuizFooter.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_YES
                    val view: ComposeView = (fragment.binding as QuizScreenBinding).composeQuizFooter
                    view.focusForAccessibility()
                } else {
                    (fragment.binding as QuizScreenBinding).composeQuizFooter.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_YES
                }
            } else {
                (fragment.binding as QuizScreenBinding).composeQuizFooter.importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
            }
            Unit
        }
        // A level-up quiz created after the captured time passes, and one created at exactly that
        // time fails. With a null time, every level-up quiz passes.
        1 -> {
            val quiz = p1 as Quiz
            val quizPlayedAt = captured as LocalDateTime?
            quiz.mode == QuizMode.LEVEL_UP && (quizPlayedAt == null || quiz.createdAt.isAfter(
                quizPlayedAt
            ))
        }
        2 -> {
            val fragment = captured as PostQuizAnimationFragment
            fragment.requireView().postDelayed(BackgroundTask(1, fragment), 2000L)
            (p1 as LifecycleStartStopEffectScope).onStopOrDispose {}
        }
        4 -> {
            (captured as FilterSheetController).results.onNext(p1 as Set<Subject>)
            Unit
        }
        // Uses reference identity, so a collection that holds itself prints a placeholder instead
        // of recursing into its own string form.
        5 -> if (p1 === (captured as AbstractCollection<*>)) "(this Collection)" else p1.toString()
        6 -> {
            val entry = p1 as Map.Entry<*, *>
            val map = captured as AbstractMap<*, *>
            val key = entry.key
            val value = entry.value
            StringBuilder()
                .append(if (key === map) "(this Map)" else key.toString())
                .append('=')
                .append(if (value !== map) value.toString() else "(this Map)")
                .toString()
        }
        // The argument is milliseconds since the epoch, read at UTC. Dividing by 1000 drops the
        // sub-second part, so 86_400_999 gives midnight one day after the epoch. The dialog is
        // dismissed before the selection is emitted.
        7 -> {
            val l = p1 as Long
            val controller = captured as DatePickerDialogController
            controller.dialog?.dismissAllowingStateLoss()
            controller.selectionEvents.onNext(PickerSelection.DateSelected(
                Instant.ofEpochSecond(l / 1000)
                    .atZone(ZoneOffset.UTC)
                    .toLocalDateTime()
            ))
            Unit
        }
        // Runs the captured action only when the clicked id matches; any other id is ignored and
        // Unit is returned.
        8 -> {
            if ((p1 as Int) == R.id.resend_email) (captured as () -> Unit)()
            Unit
        }
        9 -> {
            if ((p1 as Int) == R.id.resend_email) (captured as () -> Unit)()
            Unit
        }
        11 -> {
            if ((p1 as Int) == R.id.quiz_results_screen_retake_quiz) (captured as () -> Unit)()
            Unit
        }
        12 -> {
            if ((p1 as Int) == R.id.sign_up_password_forgot) (captured as () -> Unit)()
            Unit
        }
        // The Boolean is cast but never read, so the action runs for true and false alike.
        13 -> {
            (p1 as Boolean)
            (captured as () -> Any?).invoke()
            Unit
        }
        17 -> {
            val b = p1 as Boolean
            val holder = captured as CollapsibleCardStateObserver
            holder.sharedPreferences.edit().putBoolean("StudyProgress", b).apply()
            Unit
        }
        18 -> (captured as Set<*>).contains((p1 as Answer).questionSerial)
        19 -> {
            val answer = p1 as Answer
            val examGuid = answer.questionSerial
            val list = captured as ArrayList<*>
            // True only when the question is listed and the answer was wrong.
            list.contains(examGuid) && !answer.isCorrect
        }
        20 -> (p1 as LocalDate).isAfter(captured as LocalDate)
        22 -> (captured as () -> Any?).invoke()
        25 -> {
            (captured as LevelUpConfigAdapter).subjectEvents.onNext(p1 as String)
            Unit
        }
        else -> {
            (captured as SwitchCallback).invoke(p1 as String)
            // Any kind with no branch of its own, such as 3 or 10, forwards the argument as a
            // String to the captured callback and drops that callback's result.
            Unit
        }
    }
}
