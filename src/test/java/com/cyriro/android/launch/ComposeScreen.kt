package com.cyriro.android.launch

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/**
 * Reads a Compose screen in a job test as Compose's own test rule does: the main looper's clock
 * moves on by a frame, so that the frame that recomposes the screen runs (a paused looper's idle
 * runs no frame), each Compose view under the screen is measured and laid out, and only
 * then is its (merged) semantics tree read, waiting on that with [LaunchFixture.await]'s bound.
 */
object ComposeScreen {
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
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay())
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
