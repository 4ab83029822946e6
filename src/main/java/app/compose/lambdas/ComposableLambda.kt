/*
 * Holds up to three arguments plus a flags value for one of several composable calls, chosen by
 * kind, and repeats that call when invoked with a Composer. Each constructor fixes where its
 * arguments land. The first three constructors also fix kind as 0, 1 or 2, while the last two take
 * kind from the caller and differ only in whether the callback goes to second. invoke casts the
 * stored values back to the types that the chosen call expects, so a kind paired with arguments of
 * the wrong types fails with a ClassCastException when invoked, not when built.
 */
package app.compose.lambdas

import common.SlotContent
import layout.LayoutViews
import layout.LayoutModel
import provider.KeyedContent
import base.UnitValue
import widgets.WidgetViews
import widgets.ContainerModel
import widgets.ViewWidgets
import widgets.SurfaceViews
import android.view.View
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.lifecycle.B_2
import io.intercom.android.sdk.models.Part
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import callbacks.BinaryCallback
import callbacks.Callback
import callbacks.UnaryCallback
import content.ContentBlock
import host.HostOptions
import modifier.DefaultModifier
import modifier.LayoutOption
import observers.LifecycleViews
import panels.PanelViews
import recompose.ChangedFlags
import scope.ScopeModel
import scoped.ScopedViews
import view.ViewBinder

/**
 * Restart lambda shared by several composables; [kind] selects the composable that is called
 * again with the stored arguments.
 */
class ComposableLambda : Lambda<Any?>, BinaryCallback {

    /**
     * Picks the branch in invoke: values 0 to 11 each match one branch, and any other value falls
     * to the LifecycleViews.observed branch.
     */
    @JvmField val kind: Int
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?
    @JvmField val bits: Int

    constructor(ads: PanelModel, m: Callback, w: SlotContent, bf: Int) : super(2) {
        this.kind = 0
        this.first = ads
        this.second = m
        this.third = w
        this.bits = bf
    }

    constructor(title: String, store: StoreOptions, m: Callback, bf: Int) : super(2) {
        this.kind = 1
        this.first = title
        this.second = store
        this.third = m
        this.bits = bf
    }

    constructor(store: StoreModel, m: Callback, w: SlotContent, bf: Int) : super(2) {
        this.kind = 2
        this.first = store
        this.second = m
        this.third = w
        this.bits = bf
    }

    /**
     * Puts the callback in second and the other value in third. For kind 7 the View is first, the
     * ViewBinder is third and the Callback is second. For kind 10 the Part is third.
     */
    constructor(first: Any?, third: Any?, m: Callback, bf: Int, kind: Int) : super(2) {
        this.kind = kind
        this.first = first
        this.third = third
        this.second = m
        this.bits = bf
    }

    /**
     * Stores all three values in order; the caller must give a kind whose branch casts them to
     * matching types.
     */
    constructor(first: Any?, second: Any?, third: Any?, bf: Int, kind: Int) : super(2) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.bits = bf
    }

    override fun invoke(p1: Any, p2: Any): Any {
        val comp = p1 as Composer
        // Sets the lowest bit of the stored flags before ChangedFlags.update; for example, 4
        // becomes 5. Most branches pass on this updated local value.
        val bf = bits or 1
        val bits = ChangedFlags.update(bf)

        when (kind) {
            0 -> {
                val w = third as SlotContent
                PanelViews.panel(first as PanelModel, second as Callback, DefaultModifier.INSTANCE, w, comp, bits)
            }
            1 -> {
                val m = third as Callback
                StoreViews.optionsRow(first as String, second as StoreOptions, m, comp, bits)
            }
            2 -> {
                val w = third as SlotContent
                StoreViews.storeSummary(first as StoreModel, second as Callback, w, comp, bits)
            }
            3 -> LayoutViews.hostLayout(first as LayoutModel, second as Modifier, third as BinaryCallback, comp, bits)
            4 -> {
                // copyOf gives render a new array, so the stored array is not the one it receives.
                val block = second as Array<Any?>
                (first as KeyedContent).render(block.copyOf(), third as UnaryCallback, comp, bits)
            }
            5 -> ScopedViews.scopedContent(first as ScopeModel, second as LayoutOption, third as ContentBlock, comp, bits)
            6 -> SurfaceViews.surface(first as ContentBlock, second as Modifier, third as ContentBlock, comp, bits)
            7 -> ViewWidgets.embedded(first as View, third as ViewBinder, second as Callback, comp, bits)
            8 -> WidgetViews.container(first as ContainerModel, second as Modifier, third as Function3<*, *, *, *>, comp, bits)
            // Kinds 9 and 10 do not use the local bits. They run ChangedFlags.update on the stored
            // flags as they are and set the lowest bit afterwards.
            9 -> (first as ContentBlock).render(second, third, comp, ChangedFlags.update(this.bits) or 1)
            10 -> (first as ContentBlock).renderPart(third as Part, second as Callback, comp, ChangedFlags.update(this.bits) or 1)
            11 -> androidx.compose.ui.viewinterop.a_2.a(first as UnaryCallback, second as Modifier, third as UnaryCallback, comp, bits)
            else -> {
                // Any kind outside 0 to 11 lands here, so the stored values must then be a B_2, a
                // HostOptions and a UnaryCallback.
                val options = second as HostOptions
                val callback = third as UnaryCallback
                LifecycleViews.observed(first as B_2, options, callback, comp, bits)
            }
        }
        return UnitValue.value
    }
}
