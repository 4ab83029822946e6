package app.ui.support

import android.app.Dialog
import android.graphics.Bitmap
import android.os.Build
import android.view.View
import android.view.Window
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import assignment.AssignmentList
import assignment.AssignmentScreenState
import assignment.ButtonState
import back.BackButton
import buttons.PrimaryButton
import capture.CapturedConstructor
import capture.CapturedType
import capture.RowListenerFactory
import close.CloseButton
import closing.ResumeOnClose
import coil3.BitmapImage
import coil3.EventListener
import coil3.asDrawable
import coil3.asImage
import coil3.compose.AsyncImage
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.NullRequestDataException
import coil3.request.Options
import coil3.request.getExtra
import coil3.size.Precision
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.components.DependencyCycleException
import com.cyriro.android.api.common.Quiz
import completion.CompletionForwarder
import components.ComponentNode
import components.ComponentSpec
import components.ProvidedKey
import dates.DateCounter
import dates.DateFilter
import declarations.TypeParameter
import descriptors.ContextualDescriptor
import effects.EffectRegistration
import insets.DecorFitsCompat
import java.io.PrintWriter
import java.io.StringWriter
import java.time.LocalDate
import java.util.Arrays
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.descriptors.SerialDescriptor
import labels.LabelLambda
import lambdas.IndexedLambda
import lazytypes.ProjectionTypeLambda
import app.compose.lifecycle.LifecycleOwnerLocalHolder
import nullability.NullableDescriptor
import pages.AssignmentPage
import pipeline.DecodeOutcome
import platform.PlatformVersion
import reflection.ReflectiveSuppression
import state.SharedState
import storage.StorageManagers
import theme.LocalAppColors
import theme.semiBold
import types.ApiClient
import types.ProjectionImpl
import types.LazyType
import types.QuestionHolder
import app.handlers.TakeQuizSelector
import types.TypeAttributes
import types.Variance
import theme.AppTypography

abstract class ComposeUtils {
    companion object {
        const val DEFAULT_INDEX = 0

        @JvmField
        var sharedState: SharedState? = null

        const val ZERO = 0

        @JvmStatic
        fun resolveProjections(selector: TakeQuizSelector): TakeQuizSelector {
            if (selector !is QuestionHolder) {
                // Any selector that is not a QuestionHolder is wrapped with index 0 and does not
                // go through projection mapping.
                return RowListenerFactory(selector, 0)
            }
            val projections = selector.projections
            val variances = selector.variances
            // zip stops at the shorter list, so extra projections or variances are dropped from
            // the result.
            val pairs = projections.zip(variances)
            val mapped = pairs.map { (projection, variance) ->
                withVariance(projection, variance)
            }
            return QuestionHolder(variances, mapped.toTypedArray(), true)
        }

        @JvmStatic
        fun toOneBasedCode(value: Int): Int {
            // This maps 0..4 to 1..5, and every other value maps to 0. For example, 2 gives 3,
            // while -1 and 5 both give 0.
            return when (value) {
                0 -> 1
                1 -> 2
                2 -> 3
                3 -> 4
                4 -> 5
                else -> 0
            }
        }

        @JvmStatic
        @Composable
        fun AssignmentDetailsContent(
            titleFocusRequester: FocusRequester,
            pagerState: PagerState,
            screenState: AssignmentScreenState,
            assignments: AssignmentList,
            showPageCount: Boolean,
            showBackButton: Boolean,
            buttonState: ButtonState,
            onAssignmentSelected: (Any?) -> Unit,
            nextAssignmentDetailsTapped: () -> Unit,
            onCloseTapped: () -> Unit,
            onBackTapped: () -> Unit,
        ) {
            val scrollState = rememberScrollState()
            Column(
                modifier = Modifier
                    .background(LocalAppColors.current.sheetBackground, RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
                    .padding(top = 8.dp),
            ) {
                // weight(1f) lets the header and pager take the leftover height, which keeps the
                // primary button pinned at the bottom.
                Column(modifier = Modifier.weight(1f)) {
                    val isLast = screenState.isLast
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = if (isLast) 90.dp else 33.dp)
                            .semantics(mergeDescendants = false, properties = remember { IndexedLambda(25) }),
                    ) {
                        if (showBackButton) {
                            BackButton(
                                Modifier.align(Alignment.TopStart)
                                    .semantics(mergeDescendants = false, properties = remember { IndexedLambda(26) }),
                                onBackTapped,
                                Color.Transparent,
                            )
                        } else {
                            CloseButton(
                                Modifier.align(Alignment.TopStart)
                                    .semantics(mergeDescendants = false, properties = remember { IndexedLambda(27) }),
                                onCloseTapped,
                            )
                        }
                        Column(modifier = Modifier.align(Alignment.TopCenter).padding(top = 12.dp)) {
                            Icon(
                                painter = painterResource(2131230852),
                                contentDescription = null,
                                modifier = Modifier.align(Alignment.CenterHorizontally),
                                tint = LocalAppColors.current.iconTint,
                            )
                            Text(
                                text = stringResource(2132017268),
                                modifier = Modifier
                                    .padding(top = 6.dp)
                                    .semantics(mergeDescendants = false, properties = remember { IndexedLambda(28) })
                                    .focusRequester(titleFocusRequester)
                                    .focusable(enabled = true, interactionSource = null),
                                color = LocalAppColors.current.titleColor,
                                style = AppTypography.title.semiBold,
                            )
                        }
                        if (showPageCount) {
                            // The page count is one-based: page 0 displays as 1. The spoken
                            // description is built separately, and remember(description) refreshes
                            // the semantics when the page changes.
                            val description = stringResource(2132017263, pagerState.currentPage + 1)
                            Text(
                                text = stringResource(2132017262, pagerState.currentPage + 1),
                                modifier = Modifier
                                    .align(Alignment.TopEnd)
                                    .padding(top = 12.dp, end = 15.dp)
                                    .semantics(
                                        mergeDescendants = false,
                                        properties = remember(description) { LabelLambda(description, 13) },
                                    ),
                                color = LocalAppColors.current.subtitleColor,
                                style = AppTypography.title.semiBold,
                            )
                        }
                    }
                    // The divider only appears once the page content has been scrolled.
                    if (scrollState.value > 0) {
                        HorizontalDivider(thickness = 0.5.dp, color = LocalAppColors.current.divider)
                    }
                    // User swiping is disabled, so pages change only through pagerState.
                    HorizontalPager(state = pagerState, userScrollEnabled = false) { page ->
                        AssignmentPage(scrollState, screenState, onAssignmentSelected, assignments, page)
                    }
                }
                // On the last page the divider above the button is dropped, and the button calls
                // onCloseTapped instead of advancing.
                if (!screenState.isLast) {
                    HorizontalDivider(thickness = 0.5.dp, color = LocalAppColors.current.divider)
                }
                PrimaryButton(
                    Modifier
                        .padding(start = 72.dp, top = 15.dp, end = 72.dp, bottom = 15.dp)
                        .heightIn(min = 44.dp, max = 55.dp)
                        .fillMaxWidth(),
                    buttonState.label,
                    buttonState.enabled,
                    null,
                    null,
                    2,
                    null,
                    if (screenState.isLast) onCloseTapped else nextAssignmentDetailsTapped,
                )
            }
        }

        @JvmStatic
        @Composable
        fun CoilImage(
            url: String,
            contentDescription: String,
            modifier: Modifier,
        ) {
            AsyncImage(
                model = url,
                contentDescription = contentDescription,
                modifier = modifier,
            )
        }

        @JvmStatic
        fun buildErrorResult(request: ImageRequest, throwable: Throwable): ErrorResult {
            // When the request data is null, the order is the request's fallback, the defaults'
            // fallback, the request's error, then the defaults' error. Any other failure checks
            // only the error factories. If every factory returns null, the result carries a null
            // image.
            val fallback = if (throwable is NullRequestDataException) {
                var result = request.fallbackFactory.invoke(request)
                val engine = request.defaults
                if (result == null) {
                    result = engine.fallbackFactory.invoke(request)
                }
                if (result == null) {
                    result = request.errorFactory.invoke(request)
                    if (result == null) {
                        result = engine.errorFactory.invoke(request)
                    }
                }
                result
            } else {
                var result = request.errorFactory.invoke(request)
                if (result == null) {
                    result = request.defaults.errorFactory.invoke(request)
                }
                result
            }
            return ErrorResult(fallback, request, throwable)
        }

        @JvmStatic
        @Composable
        fun rememberLifecycleObserver(
            owner: LifecycleOwner = LocalLifecycleOwner.current,
            onEvent: (Lifecycle.Event) -> Unit,
        ) {
            // The holder is rebuilt whenever the owner changes, so it always wraps the current
            // owner's lifecycle.
            val holder = remember(Unit, owner) { LifecycleOwnerLocalHolder(owner.lifecycle) }
            LifecycleObserverEffect(owner, holder, onEvent)
        }

        @JvmStatic
        @Composable
        fun LifecycleObserverEffect(
            owner: LifecycleOwner,
            holder: LifecycleOwnerLocalHolder,
            onEvent: (Lifecycle.Event) -> Unit,
        ) {
            // The registration is rebuilt when the callback, holder or owner changes, and
            // DisposableEffect then disposes the old one.
            val effect = remember(onEvent, holder, owner) { EffectRegistration(owner, holder, onEvent, 23) }
            DisposableEffect(owner, holder, effect)
        }

        /** Packs two floats into one Long, [first] in the high 32 bits. */
        @JvmStatic
        fun packFloats(first: Float, second: Float): Long {
            val high = first.toRawBits().toLong()
            // The mask is needed because toLong() sign-extends. For example, -1.0f has raw bits
            // 0xBF800000, which would fill the upper 32 bits and wipe out first. With 1.0f and
            // 2.0f the result is 0x3F800000_40000000.
            return (second.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
        }

        @JvmStatic
        fun addSuppressedException(receiver: Throwable, exception: Throwable) {
            // Throwable.addSuppressed throws IllegalArgumentException for self-suppression, so a
            // throwable is never added to itself.
            if (receiver !== exception) {
                val sdkInt = PlatformVersion.javaVersion
                if (sdkInt != null && sdkInt < 19) {
                    // Older runtimes only reach addSuppressed through reflection.
                    val method = ReflectiveSuppression.addSuppressedMethod
                    // If the reflective method cannot be found, the exception is not recorded at
                    // all.
                    if (method != null) {
                        method.invoke(receiver, exception)
                        return
                    }
                } else {
                    receiver.addSuppressed(exception)
                }
            }
        }

        @JvmStatic
        fun withAlpha(modifier: Modifier, alpha: Float): Modifier {
            // At alpha 1 the modifier is returned unchanged, which avoids adding a layer and a
            // clip. At 0.5 the content is drawn at half opacity, clipped to its bounds.
            if (alpha == 1.0f) return modifier
            return modifier.graphicsLayer(alpha = alpha, clip = true)
        }

        @JvmStatic
        fun <T> deferredToListenableFuture(deferred: Deferred<T>): ListenableFuture<T> {
            // The returned string is only the future's debug label. Completion is forwarded when
            // the Deferred finishes.
            return CallbackToFutureAdapter.getFuture { completer ->
                deferred.invokeOnCompletion(CompletionForwarder(8, completer, deferred))
                "Deferred.asListenableFuture"
            }
        }

        @JvmStatic
        suspend fun awaitCloseInProducer(scope: ProducerScope<*>, block: () -> Unit) {
            // Comparing the current Job to the scope makes sure this suspends only inside the
            // producer's own coroutine.
            if (coroutineContext[Job] !== scope) {
                throw IllegalStateException("awaitClose() can only be invoked from the producer context")
            }
            try {
                suspendCancellableCoroutine<Unit> { continuation ->
                    scope.invokeOnClose(ResumeOnClose(7, continuation))
                }
            } finally {
                // block runs in finally, so it runs whether the channel closed normally or the
                // coroutine was cancelled while waiting.
                block()
            }
        }

        @JvmStatic
        fun withVariance(projection: ApiClient, variance: TypeParameter?): ApiClient {
            // A null parameter or an invariant projection passes through unchanged.
            if (variance == null || projection.kind() == Variance.INVARIANT) {
                return projection
            }
            // A projection whose variance differs from the parameter's is wrapped as a captured
            // type instead of being unwrapped.
            if (variance.variance != projection.kind()) {
                val constructor = CapturedConstructor(projection)
                return ProjectionImpl(CapturedType(projection, constructor, false, TypeAttributes.DEFAULT))
            }
            return if (projection.isStar()) {
                // Star projections are resolved lazily through NO_LOCKS storage, so the type is
                // computed only when first read.
                val lock = StorageManagers.NO_LOCKS
                val computation = ProjectionTypeLambda(29, projection)
                ProjectionImpl(LazyType(lock, computation))
            } else {
                ProjectionImpl(projection.type())
            }
        }

        /** Throws when two components provide the same value or the dependency graph has a cycle. */
        @JvmStatic
        fun validateComponentGraph(list: ArrayList<ComponentSpec>) {
            val size = list.size
            val map = HashMap<ProvidedKey, MutableSet<ComponentNode>>(size)
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                val component = iterator.next()
                val node = ComponentNode(component)
                for (key in component.providedTypes) {
                    // Providers of kind 0 must be unique per key, so a second kind-0 provider of
                    // the same key throws here. Providers of any other kind are grouped under the
                    // key flagged true and may share it.
                    val isSet = component.kind == 0
                    val group = ProvidedKey(key, !isSet)
                    if (!map.containsKey(group)) {
                        map[group] = HashSet()
                    }
                    val set = map[group]!!
                    if (!set.isEmpty() && isSet) {
                        val message = "Multiple components provide $key."
                        throw IllegalArgumentException(message)
                    }
                    set.add(node)
                }
            }
            for (nodes in map.values) {
                for (node in nodes) {
                    for (dep in node.component.dependencies) {
                        // Only dependencies with injection 0 form graph edges. A type-2 dependency
                        // looks in the group flagged true, and any other type in the false group.
                        // A key nobody provides is skipped rather than reported.
                        if (dep.injection == 0) {
                            val isSet = dep.type == 2
                            val target = map[ProvidedKey(dep.target, isSet)] ?: continue
                            for (other in target) {
                                node.dependencies.add(other)
                                other.dependents.add(node)
                            }
                        }
                    }
                }
            }
            val all = HashSet<ComponentNode>()
            for (set in map.values) {
                all.addAll(set)
            }
            // This is Kahn's algorithm run from the dependent side. It starts with the nodes
            // nothing depends on, and each removal may free the nodes it depended on.
            val ready = HashSet<ComponentNode>()
            for (node in all) {
                if (node.dependents.isEmpty()) {
                    ready.add(node)
                }
            }
            var resolved = 0
            while (!ready.isEmpty()) {
                val node = ready.iterator().next()
                ready.remove(node)
                resolved++
                for (dependent in node.dependencies) {
                    dependent.dependents.remove(node)
                    if (dependent.dependents.isEmpty()) {
                        ready.add(dependent)
                    }
                }
            }
            // Each resolved node counts once. Fewer resolutions than components means some nodes
            // never lost all their dependents.
            if (resolved == list.size) {
                return
            }
            val cycle = ArrayList<Any>()
            // A node that still has both dependents and dependencies after the peel is reported as
            // part of the cycle.
            for (node in all) {
                if (!node.dependents.isEmpty() && !node.dependencies.isEmpty()) {
                    cycle.add(node.component)
                }
            }
            val message = "Dependency cycle detected: " + Arrays.toString(cycle.toTypedArray())
            throw DependencyCycleException(message)
        }

        @JvmStatic
        fun findNavController(fragment: Fragment): NavController {
            var current: Fragment? = fragment
            // The walk goes up from the fragment itself. At each level it checks the fragment,
            // then the primary navigation fragment of its parent manager, before moving to the
            // parent.
            while (current != null) {
                if (current is NavHostFragment) {
                    return current.getNavController()
                }
                val primary = current.parentFragmentManager.primaryNavigationFragment
                if (primary is NavHostFragment) {
                    return primary.navController
                }
                current = current.parentFragment
            }
            // This is reached only when no NavHostFragment was found up the hierarchy. It falls
            // back to the fragment's own view.
            val view = fragment.view
            if (view != null) {
                return Navigation.findNavController(view)
            }
            // A DialogFragment may have no view of its own, so its dialog window's decor view is
            // tried as a last resort.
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
        fun findCapturedClass(descriptor: SerialDescriptor): KClass<*>? {
            // Nullable wrappers are unwrapped recursively until a contextual descriptor is found.
            // Any other descriptor gives null.
            if (descriptor is ContextualDescriptor) {
                return descriptor.kClass
            }
            if (descriptor is NullableDescriptor) {
                return findCapturedClass(descriptor.original)
            }
            return null
        }

        @JvmStatic
        fun <T> lookupValue(holder: SemanticsConfiguration, key: SemanticsPropertyKey<T>): T? {
            // A missing key yields null rather than throwing.
            val binding = holder.getOrElseNullable(key) { null }
            return binding ?: null
        }

        @JvmStatic
        fun countItemsBefore(list: List<Any?>, date: LocalDate): Int {
            val first = se.m.Y(Qc.n_2.z0(list), IndexedLambda(17))
            val keyed = IndexedLambda(22)
            val pairs = se.c_2(first, keyed, 0)
            val filtered = se.g_2(pairs, Sc.a_2.D, 2)
            val dated = DateFilter(20, date)
            return se.m.Q(se.m.a0(se.g_2(filtered, dated, 0), DateCounter(19, date, pairs)))
        }

        /**
         * Merges [other] into a copy of [list]:
         * - a quiz whose id is already in the copy updates that entry in place;
         * - any other quiz is appended.
         */
        @JvmStatic
        fun mergeQuizzes(list: List<Quiz>, other: List<Quiz>): ArrayList<Quiz> {
            val merged: ArrayList<Quiz> = Qc.n_2.l1(list)
            for (item in other) {
                var existing: Quiz? = null
                // This is a linear scan that takes the first quiz with the same objectId. Items
                // appended earlier in this loop are searched too, so a repeated id in other
                // updates the entry it added rather than appending twice.
                for (candidate in merged) {
                    if (candidate.objectId == item.objectId) {
                        existing = candidate
                        break
                    }
                }
                if (existing != null) {
                    // Only these fields are copied onto the matched entry. Every other field keeps
                    // the value it already had.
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
            // With the default capacity of 0 the channel is a rendezvous one, so each send waits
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
            if (exclusive) {
                // In exclusive mode primary is preferred over secondary. For example, with options
                // {A, B}, primary A, secondary B and selected B, the result is null. With selected
                // null, it is A.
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
            return Qc.n_2.a1(if (selected != null) Qc.n_2.o1(Qc.H_2.D(options, selected)) else options)
        }

        @JvmStatic
        fun setLightStatusBars(window: android.view.Window, isLight: Boolean) {
            val sdkInt = Build.VERSION.SDK_INT
            // The SDK checks run from highest to lowest, so API 35+ never reaches the API 30 path.
            if (sdkInt >= 35) {
                DecorFitsCompat.applyApi35(window, isLight)
                return
            }
            if (sdkInt >= 30) {
                DecorFitsCompat.applyApi30(window, isLight)
                return
            }
            // Older releases toggle the stable/fullscreen layout flags (0x700) directly.
            val decorView = window.decorView
            val visibility = decorView.systemUiVisibility
            // Light bars clear these bits and dark bars set them. All other visibility flags are
            // preserved.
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
            // Flushing makes sure all buffered trace text has reached the StringWriter before it
            // is read.
            printWriter.flush()
            return writer.toString()
        }

        @JvmStatic
        suspend fun applyTransformations(
            result: DecodeOutcome,
            request: ImageRequest,
            options: Options,
            eventListener: EventListener,
        ): DecodeOutcome {
            val transformations = request.getExtra(V4.h_2.a) as List<*>
            // An empty transformation list returns the decode result untouched, without creating a
            // bitmap.
            if (transformations.isEmpty()) {
                return result
            }
            val image = result.image
            val isBitmapImage = image is BitmapImage
            // A non-bitmap image continues only when the boolean extra is set. Otherwise the
            // drawable result is returned as-is.
            if (!isBitmapImage && !(request.getExtra(V4.h_2.d) as Boolean)) {
                return result
            }
            val bitmap: Bitmap = run {
                if (image is BitmapImage) {
                    val candidate = image.bitmap
                    // A bitmap with no config is treated as ARGB_8888. If the config is in the
                    // accepted set, the bitmap is reused as-is rather than redrawn.
                    val config = candidate.config ?: Bitmap.Config.ARGB_8888
                    if (config in Y4.j_2.a) {
                        return@run candidate
                    }
                }
                val drawable = image.asDrawable(options.context.resources)
                val config = options.getExtra(V4.i_2.b) as Bitmap.Config
                // An inexact precision lets the drawable be rendered at a size that does not
                // exactly match options.size.
                val allowInexact = options.precision == Precision.INEXACT
                j4.f_2.i(drawable, config, options.size, options.scale, allowInexact)
            }
            val count = transformations.size
            for (index in 0 until count) {
                // Each entry either fails the cast or is dereferenced as null.
                if (transformations[index] != null) {
                    throw ClassCastException()
                }
                throw NullPointerException()
            }
            return DecodeOutcome(bitmap.asImage(), result.sampled, result.source, result.cacheKey)
        }
    }

    /**
     * These callbacks are empty by default, so subclasses override only the events they handle.
     */
    open fun onFragmentAttached(fm: FragmentManager, f: Fragment, host: androidx.fragment.app.N_2) {}

    open fun onFragmentStarted(fm: FragmentManager, f: Fragment) {}

    open fun onFragmentResumed(fm: FragmentManager, f: Fragment) {}

    open fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View) {}
}
