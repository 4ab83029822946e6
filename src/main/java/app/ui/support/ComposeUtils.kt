/*
 * Collects stateless helpers for Compose, lifecycle, navigation, coroutine channels, window flags
 * and quiz lists as static companion functions, so each one works alone and shares no state with
 * the others. The quiz helpers take `Quiz` lists and return a day count or a merged list. The
 * class itself declares only empty, overridable fragment callbacks.
 */
package app.ui.support

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.view.View
import android.view.Window
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.cyriro.android.api.common.Quiz
import java.io.PrintWriter
import java.io.StringWriter
import java.time.LocalDate
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class ComposeUtils {
    companion object {
        const val DEFAULT_INDEX = 0

        const val ZERO = 0

        @JvmStatic
        fun toOneBasedCode(value: Int): Int {
            return when (value) {
                0 -> 1
                1 -> 2
                2 -> 3
                3 -> 4
                4 -> 5
                else -> 0
            }
        }

        /**
         * Runs [effects] each time [owner] starts; the result's stop block runs on stop or when
         * this leaves the composition (lifecycle-runtime-compose's LifecycleStartEffect, keyed on
         * Unit).
         */
        @JvmStatic
        @Composable
        fun rememberLifecycleObserver(
            owner: LifecycleOwner = LocalLifecycleOwner.current,
            effects: LifecycleStartStopEffectScope.() -> LifecycleStopOrDisposeEffectResult,
        ) {
            LifecycleStartEffect(Unit, lifecycleOwner = owner, effects = effects)
        }

        /** Packs two floats into one Long, [first] in the high 32 bits. */
        @JvmStatic
        fun packFloats(first: Float, second: Float): Long {
            // Masking the second value is needed because `toLong()` sign-extends: -1.0f has a
            // negative raw-bits Int, and without `and 0xffffffffL` its upper 32 one-bits would
            // overwrite the packed first value.
            val high = first.toRawBits().toLong()
            return (second.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
        }

        @JvmStatic
        fun withAlpha(modifier: Modifier, alpha: Float): Modifier {
            // An alpha of exactly 1 returns the modifier unchanged, so no extra graphics layer is
            // added; any other value adds a clipping layer with that alpha.
            if (alpha == 1.0f) return modifier
            return modifier.graphicsLayer(alpha = alpha, clip = true)
        }

        @JvmStatic
        suspend fun awaitCloseInProducer(scope: ProducerScope<*>, block: () -> Unit) {
            // A `produce` coroutine's Job is the ProducerScope itself, so identity with the
            // current Job shows the caller runs directly in the producer rather than in a child
            // coroutine.
            if (coroutineContext[Job] !== scope) {
                throw IllegalStateException("awaitClose() can only be invoked from the producer context")
            }
            try {
                // Suspends until the channel is closed; if the coroutine is cancelled instead, the
                // suspension throws, and the `finally` still runs `block` in both cases.
                suspendCancellableCoroutine<Unit> { continuation ->
                    scope.invokeOnClose { continuation.resume(Unit) }
                }
            } finally {
                block()
            }
        }

        @JvmStatic
        fun findNavController(fragment: Fragment): NavController {
            var current: Fragment? = fragment
            // Walks up from the fragment, checking at each level the fragment itself and then its
            // parent manager's primary navigation fragment, so the nearest NavHostFragment wins.
            while (current != null) {
                if (current is NavHostFragment) {
                    return current.navController
                }
                val primary = current.parentFragmentManager.primaryNavigationFragment
                if (primary is NavHostFragment) {
                    return primary.navController
                }
                current = current.parentFragment
            }
            // With no NavHostFragment among the ancestors, the lookup falls back to the fragment's
            // view and then to a DialogFragment's window decor view, and throws only when neither
            // exists.
            val view = fragment.view
            if (view != null) {
                return Navigation.findNavController(view)
            }
            val dialogFragment = fragment as? DialogFragment
            var dialogView: View? = null
            if (dialogFragment != null) {
                val dialog: Dialog? = dialogFragment.dialog
                if (dialog != null) {
                    val window: Window? = dialog.window
                    if (window != null) {
                        dialogView = window.decorView
                    }
                }
            }
            if (dialogView == null) {
                throw IllegalStateException("Fragment $fragment does not have a NavController set")
            }
            return Navigation.findNavController(dialogView)
        }

        @JvmStatic
        fun <T> lookupValue(holder: SemanticsConfiguration, key: SemanticsPropertyKey<T>): T? {
            // Gives null when the key is absent, instead of throwing as a plain lookup would.
            val binding = holder.getOrElseNullable(key) { null }
            return binding ?: null
        }

        /**
         * The quiz streak on [date]: how many days in a row, counting back from [date], have at
         * least one quiz started on them. A streak that reaches yesterday still counts while
         * [date] itself has no quiz yet; quizzes started after [date] are ignored.
         */
        @JvmStatic
        fun countItemsBefore(list: List<Quiz>, date: LocalDate): Int {
            val days = list.asSequence()
                .map { it.startedAt.dateTime.toLocalDate() }
                .filter { !it.isAfter(date) }
                .toHashSet()
            // Starting at the day before when `date` has no quiz keeps a running streak alive
            // until the day ends; with quizzes on D-1, D-2 and D-4 only, the walk counts D-1 and
            // D-2, then stops at the gap, giving 2.
            var day = if (days.contains(date)) date else date.minusDays(1)
            var count = 0
            while (days.contains(day)) {
                count++
                day = day.minusDays(1)
            }
            return count
        }

        /**
         * Merges [other] into a copy of [list]:
         * - a quiz whose id is already in the copy updates that entry in place;
         * - any other quiz is appended.
         */
        @JvmStatic
        fun mergeQuizzes(list: List<Quiz>, other: List<Quiz>): ArrayList<Quiz> {
            // The copy is a new list, but it holds the same Quiz objects, so updating a match also
            // changes that object in the caller's `list`.
            val merged: ArrayList<Quiz> = ArrayList(list)
            for (item in other) {
                var existing: Quiz? = null
                for (candidate in merged) {
                    // The search is linear, and the first entry with the id wins; if `other` holds
                    // the same new id twice, the first is appended and the second then updates it.
                    if (candidate.objectId == item.objectId) {
                        existing = candidate
                        break
                    }
                }
                if (existing != null) {
                    // Only these fields are copied; any other field of the existing entry keeps
                    // its old value.
                    existing.startedAt = item.startedAt
                    existing.platform = item.platform
                    existing.examGuid = item.examGuid
                    existing.mode = item.mode
                    existing.correctCount = item.correctCount
                    existing.incorrectCount = item.incorrectCount
                    existing.durationSeconds = item.durationSeconds
                    existing.answers = item.answers
                    existing.mockExam = item.mockExam
                    existing.createdAt = item.createdAt
                } else {
                    merged.add(item)
                }
            }
            return merged
        }

        @OptIn(ExperimentalCoroutinesApi::class)
        @JvmStatic
        fun <E> createBufferedChannel(
            scope: CoroutineScope,
            capacity: Int = 0,
            block: suspend ProducerScope<E>.() -> Unit,
        ): ReceiveChannel<E> {
            // The block runs as a new coroutine in `scope`, and the channel closes when it
            // finishes; the default capacity of 0 makes a rendezvous channel, so each send waits
            // for a receiver.
            return scope.produce(EmptyCoroutineContext, capacity, block)
        }

        @JvmStatic
        fun resolveSelection(
            options: Set<Enum<*>>,
            primary: Enum<*>,
            secondary: Enum<*>,
            selected: Enum<*>?,
            exclusive: Boolean,
        ): Any? {
            // In exclusive mode, `primary` takes precedence over `secondary` when both are in
            // `options`; a selected `secondary` is dropped to null while `primary` is available,
            // and otherwise an existing selection is kept.
            if (exclusive) {
                val available = if (options.contains(primary)) {
                    primary
                } else if (options.contains(secondary)) {
                    secondary
                } else {
                    null
                }
                if (available == primary && selected == secondary) {
                    return null
                }
                if (selected == null) {
                    return available
                }
                return selected
            }
            // Otherwise the result is the first option that is not selected, in the set's
            // iteration order; options {A, B} with A selected give B, and an empty set gives null.
            return (if (selected != null) (options - selected).toSet() else options).firstOrNull()
        }

        @JvmStatic
        fun setLightStatusBars(window: android.view.Window, isLight: Boolean) {
            val sdkInt = Build.VERSION.SDK_INT
            // Each path uses the `isLight` flag alone and reads no other window state.
            if (sdkInt >= 35) {
                window.setDecorFitsSystemWindows(isLight)
                return
            }
            if (sdkInt >= 30) {
                window.setDecorFitsSystemWindows(isLight)
                return
            }
            // Older releases toggle the stable/fullscreen layout flags (0x700) directly.
            val decorView = window.decorView
            val visibility = decorView.systemUiVisibility
            decorView.systemUiVisibility = if (isLight) {
                visibility and 0x700.inv()
            } else {
                visibility or 0x700
            }
        }

        @JvmStatic
        fun stackTraceText(throwable: Throwable): String {
            val writer = StringWriter()
            val printWriter = PrintWriter(writer)
            throwable.printStackTrace(printWriter)
            // Flushing makes sure all of the printed trace has reached the StringWriter before it
            // is read.
            printWriter.flush()
            return writer.toString()
        }
    }

    /**
     * These hooks are empty and open, so a subclass overrides only the fragment events it needs,
     * and the others do nothing.
     */
    open fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {}

    open fun onFragmentStarted(fm: FragmentManager, f: Fragment) {}

    open fun onFragmentResumed(fm: FragmentManager, f: Fragment) {}

    open fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View) {}
}
