/*
 * Stores a Callback in block plus three more values and a flags value. When invoked with a
 * Composer, it repeats one of four composable calls picked by kind and returns UnitValue.value.
 * Each constructor sets kind itself, so the stored types fit the casts in their branch. block is
 * typed as Callback and needs no cast. third holds either a SlotContent or a ContentBlock behind
 * its FunctionType field type.
 */
package app.compose.lambdas

import common.SlotContent
import base.FunctionType
import base.UnitValue
import widgets.PopupModel
import widgets.WidgetViews
import widgets.ButtonViews
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda
import callbacks.BinaryCallback
import callbacks.Callback
import content.ContentBlock
import pager.PagingState
import panels.PanelViews
import recompose.ChangedFlags
import spacing.Spacing

/**
 * Restart lambda for composables that take a callback; [kind] selects the composable that is
 * called again with the stored arguments.
 */
class ComposableSwitchLambda : Lambda<Any?>, BinaryCallback {

    @JvmField val kind: Int
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: FunctionType
    /**
     * Passed without a cast: as the second argument for kinds 0 and 1, and as the first for kinds
     * 2 and 3.
     */
    @JvmField val block: Callback
    @JvmField val bits: Int

    constructor(store: StoreModel, a: Callback, b: StoreOptions, m: SlotContent, bf: Int) : super(2) {
        this.kind = 1
        this.first = store
        this.block = a
        this.second = b
        this.third = m
        this.bits = bf
    }

    constructor(ads: PanelModel, a: Callback, b: Modifier, m: SlotContent, bf: Int) : super(2) {
        this.kind = 0
        this.first = ads
        this.block = a
        this.second = b
        this.third = m
        this.bits = bf
    }

    constructor(m: Callback, a: PopupModel, c: Spacing, body: ContentBlock, bf: Int) : super(2) {
        this.kind = 3
        this.block = m
        this.first = a
        this.second = c
        this.third = body
        this.bits = bf
    }

    /**
     * Stores the PagingState in first and the Modifier in second, the reverse of their parameter
     * order.
     */
    constructor(m: Callback, mod: Modifier, pagerState: PagingState, body: ContentBlock, bf: Int) : super(2) {
        this.kind = 2
        this.block = m
        this.second = mod
        this.first = pagerState
        this.third = body
        this.bits = bf
    }

    override fun invoke(p1: Any, p2: Any): Any {
        val comp = p1 as Composer
        val bf = bits or 1
        // Sets the lowest bit before ChangedFlags.update; for example, 2 becomes 3. Every branch
        // passes on the result.
        val bits = ChangedFlags.update(bf)

        when (kind) {
            0 -> {
                val w = third as SlotContent
                PanelViews.panel(first as PanelModel, block, second as Modifier, w, comp, bits)
            }
            1 -> {
                val w = third as SlotContent
                StoreViews.storeDetails(first as StoreModel, block, second as StoreOptions, w, comp, bits)
            }
            // ButtonViews.button takes the Modifier before the PagingState, so second is passed
            // ahead of first here.
            2 -> ButtonViews.button(block, second as Modifier, first as PagingState, third as ContentBlock, comp, bits)
            else -> WidgetViews.popup(block, first as PopupModel, second as Spacing, third as ContentBlock, comp, bits)
        }
        return UnitValue.value
    }
}
