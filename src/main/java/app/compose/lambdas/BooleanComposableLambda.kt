/*
 * Stores the arguments of one PanelViews.panelWithToggle call and repeats that call when invoked
 * with a Composer, then returns UnitValue.value; the second invoke argument is ignored.
 */
package app.compose.lambdas

import common.SlotContent
import base.UnitValue
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda
import callbacks.BinaryCallback
import callbacks.Callback
import content.ContentBlock
import modifier.DefaultModifier
import panels.PanelViews
import recompose.ChangedFlags

class BooleanComposableLambda(
    @JvmField val first: PanelModel,
    @JvmField val second: Callback,
    @JvmField val third: SlotContent,
    @JvmField val fourth: DefaultModifier,
    @JvmField val flag: Boolean,
    @JvmField val fifth: Callback,
    @JvmField val sixth: ContentBlock,
    @JvmField val bits: Int
) : Lambda<Any?>(2), BinaryCallback {

    override fun invoke(p1: Any, p2: Any): Any {
        val comp = p1 as Composer
        // Sets the lowest bit of the stored flags before ChangedFlags.update runs on them; for
        // example, 6 becomes 7.
        val bf = bits or 1
        val bits = ChangedFlags.update(bf)
        PanelViews.panelWithToggle(first, second, third, fourth, flag, fifth, sixth, comp, bits)
        return UnitValue.value
    }
}
