package app.handlers

import android.view.View
import androidx.compose.ui.platform.ComposeView
import bindings.QuizScreenBinding
import app.ui2.CollapsibleCardStateObserver
import app.ui2.ContentErrorDialogPresenter
import app.ui2.DatePickerDialogController
import app.disposal.OnDisposeResult
import app.effects.LifecycleEffectResult
import levelup.LevelUpConfigAdapter
import model.QuizMode
import app.quizstate.TakeQuizActionResult
import app.quizstate.TakeQuizStateViewModel
import app.quizstate.TakeQuizViewModelHolder
import app.quizstate.TakeQuizViewState
import app.util.focusForAccessibility
import com.cyriro.android.R
import com.cyriro.android.api.common.Answer
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.review.filtersheet.FilterSheetController
import com.cyriro.android.takequiz.TakeQuizFragment
import com.cyriro.android.takequiz.postquizanimation.PostQuizAnimationFragment
import io.intercom.android.sdk.blocks.messengercard.CardWebView
import io.intercom.android.sdk.identity.AppConfig
import io.intercom.android.sdk.m5.data.IntercomEvent
import io.intercom.android.sdk.overlay.OverlayPresenter
import java.io.IOException
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneOffset
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance

/**
 * Each kind selects one branch. captured holds the value that branch needs, and p1 is cast to the
 * type that branch expects, so pairing a kind with the wrong captured value or argument fails with
 * ClassCastException only when invoked.
 */
class SwitchCallback(
    val kind: Int,
    val captured: Any?
) : (Any?) -> Any? {

    /**
     * Kind 22 ignores the argument and returns whatever the wrapped action returns.
     */
    constructor(action: () -> Any?) : this(22, action)

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val footerState = p1 as KeywordDefinitionViewState
            val fragment = captured as TakeQuizFragment
            if (footerState.isKeywordDefinitionSheetVisible) {
                // Focus is requested only when the flag changes to YES, so a repeated emission
                // while it is already YES does not move focus again.
                if ((fragment.binding as QuizScreenBinding).composeQuizFooter.importantForAccessibility != View.IMPORTANT_FOR_ACCESSIBILITY_YES) {
                    (fragment.binding as QuizScreenBinding).composeQuizFooter.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_YES
                    val view: ComposeView = (fragment.binding as QuizScreenBinding).composeQuizFooter
                    view.focusForAccessibility()
                } else {
                    (fragment.binding as QuizScreenBinding).composeQuizFooter.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
                }
            } else {
                (fragment.binding as QuizScreenBinding).composeQuizFooter.importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
            }
            Unit
        }
        1 -> {
            val quiz = p1 as Quiz
            // A null play time counts every level-up quiz. Otherwise only quizzes created strictly
            // after it count, because isAfter is false for an equal time.
            val quizPlayedAt = captured as LocalDateTime?
            quiz.mode == QuizMode.LEVEL_UP && (quizPlayedAt == null || quiz.createdAt.isAfter(
                quizPlayedAt
            ))
        }
        2 -> {
            val fragment = captured as PostQuizAnimationFragment
            // requireView throws if the fragment has no view. The runnable runs 2000 ms later on
            // the view's thread.
            fragment.requireView().postDelayed(FragmentRunnable(1, fragment), 2000L)
            LifecycleEffectResult()
        }
        3 -> {
            p1 as IOException
            (captured as J4.e_2).M = true
            Unit
        }
        4 -> {
            (captured as FilterSheetController).resultFlow.i(p1 as Set<*>)
            Unit
        }
        // The identity check stops a collection that contains itself from recursing forever while
        // building its string.
        5 -> if (p1 === (captured as AbstractCollection<*>)) "(this Collection)" else p1.toString()
        6 -> {
            // Like the collection case, a key or value that is the map itself prints as a marker
            // instead of recursing.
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
        7 -> {
            val l = p1 as Long
            val controller = captured as DatePickerDialogController
            // The dialog may already be gone. dismissAllowingStateLoss avoids throwing when the
            // fragment state has already been saved.
            controller.dialog?.dismissAllowingStateLoss()
            // The picker value is epoch milliseconds read as UTC. Integer division drops the
            // sub-second part (86_400_999 ms becomes 86_400 s) and truncates toward zero, so
            // -1_500 ms becomes -1 s.
            controller.selectionEvents.i(
                Instant.ofEpochSecond(l / 1000)
                    .atZone(ZoneOffset.UTC)
                    .toLocalDateTime()
            )
            Unit
        }
        8 -> {
            // Kinds 8 and 9 behave the same. Any id other than resend_email is ignored.
            if ((p1 as Int) == R.id.resend_email) (captured as () -> Unit)()
            Unit
        }
        9 -> {
            if ((p1 as Int) == R.id.resend_email) (captured as () -> Unit)()
            Unit
        }
        10 -> {
            if ((p1 as Int) == R.id.review_setup_screen_get_app_button) {
                android.support.v4.media.session.b_2.G(
                    (captured as ContentErrorDialogPresenter).host.context,
                    "https://play.google.com/apps/details?id=com.example.app"
                )
            }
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
        13 -> {
            (p1 as Boolean)
            (captured as () -> Any?).invoke()
            Unit
        }
        14 -> CardWebView.a(captured as CardWebView, p1 as IntercomEvent)
        15 -> OverlayPresenter.b(captured as OverlayPresenter, p1 as AppConfig)
        16 -> {
            val typeProjection = p1 as KTypeProjection
            val variance = typeProjection.variance
            // A null variance is a star projection.
            if (variance == null) {
                "*"
            } else {
                val type = typeProjection.type
                // Any other type falls back to its own toString.
                val typeString = (type as? kotlin.jvm.internal.J_2)?.a(true) ?: type.toString()
                when (variance) {
                    KVariance.INVARIANT -> typeString
                    KVariance.IN -> "in $typeString"
                    KVariance.OUT -> "out $typeString"
                }
            }
        }
        17 -> {
            val b = p1 as Boolean
            val holder = captured as CollapsibleCardStateObserver
            // apply writes in the background, and the last value written wins.
            holder.prefs.edit().putBoolean("StudyProgress", b).apply()
            Unit
        }
        18 -> (captured as Set<*>).contains((p1 as Answer).examGuid)
        19 -> {
            val answer = p1 as Answer
            val examGuid = answer.examGuid
            val list = captured as ArrayList<*>
            // Only incorrect answers whose exam guid is in the list match. The list lookup is
            // linear.
            list.contains(examGuid) && !answer.isCorrect
        }
        // The same date is not after itself, so it gives false.
        20 -> (p1 as LocalDate).isAfter(captured as LocalDate)
        21 -> {
            p1 as IOException
            (captured as r4.f_2).L = true
            Unit
        }
        22 -> (captured as () -> Any?).invoke()
        23 -> {
            // A null action, or one without item text, sets the text to null.
            val action = p1 as TakeQuizActionResult?
            val viewModel = (captured as TakeQuizViewModelHolder).state
                .value as TakeQuizStateViewModel
            val text = action?.item?.text
            viewModel.setState((viewModel.getState() as TakeQuizViewState).copy(text = text))
            Unit
        }
        24 -> OnDisposeResult(14, captured as kotlin.jvm.internal.D_2)
        25 -> {
            (captured as LevelUpConfigAdapter).subjectEvents.i(p1 as String)
            Unit
        }
        else -> {
            (captured as SwitchCallback).invoke(p1 as String)
            Unit
        }
    }
}
