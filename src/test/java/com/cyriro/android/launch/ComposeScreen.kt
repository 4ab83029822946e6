package com.cyriro.android.launch

import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import kotlin.coroutines.ContinuationInterceptor
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/**
 * Reads a Compose screen in a job test as Compose's own test rule does: a frame runs, so that the
 * screen recomposes to its state, each Compose view under the screen is measured and laid out, and
 * only then is its (merged) semantics tree read, waiting on that with [LaunchFixture.await]'s bound.
 */
object ComposeScreen {
    /**
     * Runs a frame: the main looper's clock moves on by one (a paused looper's idle runs no frame),
     * then Compose's UI dispatcher runs its tasks and frame callbacks. It is one for all the tests
     * of a JVM, and when a test ends while it waits on a frame, Robolectric's reset drops the
     * Choreographer callback and message it posted, which it never posts again: no screen would
     * recompose after that.
     */
    private fun frame() {
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay())
        val ui = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        AndroidUiDispatcher::class.java.getDeclaredMethod("performTrampolineDispatch").apply { isAccessible = true }.invoke(ui)
        AndroidUiDispatcher::class.java.getDeclaredMethod("performFrameDispatch", Long::class.javaPrimitiveType)
            .apply { isAccessible = true }.invoke(ui, SystemClock.uptimeMillis() * 1_000_000)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun roots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun find(node: SemanticsNode, label: String): SemanticsNode? =
        node.takeIf { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true }
            ?: node.children.firstNotNullOfOrNull { find(it, label) }

    /** The outermost node under [view] that shows [label] (a button holds its text), once a frame has drawn it. */
    @OptIn(ExperimentalComposeUiApi::class)
    fun node(view: View, label: String): SemanticsNode {
        var found: SemanticsNode? = null
        LaunchFixture.await("a frame of the Compose screen to show \"$label\"") {
            frame()
            found = roots(view).filter { it.isLifecycleInResumedState }.firstNotNullOfOrNull { root ->
                root.measureAndLayoutForTest()
                if (root.hasPendingMeasureOrLayout) null else find(root.semanticsOwner.rootSemanticsNode, label)
            }
            found != null
        }
        return found!!
    }

    /** Taps the button labelled [label] under [view] once it is drawn, and runs what the tap posts. */
    fun tap(view: View, label: String) {
        node(view, label).config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
