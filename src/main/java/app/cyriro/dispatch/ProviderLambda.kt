package app.cyriro.dispatch

import actions.ActionLambda
import android.os.Bundle
import androidx.lifecycle.r0_2
import argvalues.ArrayArgument
import argvalues.EnumArgument
import com.bumptech.glide.d_2
import com.google.android.gms.internal.measurement.A1_2
import com.google.firebase.messaging.RemoteMessage
import com.cyriro.android.takequiz.postquizanimation.PostQuizAnimationFragment
import components.Components
import constants.EnumConstant
import elements.ElementEntry
import elements.ElementResolver
import holders.ContextHolder
import holders.MessageHolder
import input.InputController
import input.InputSession
import known.KnownNames
import kotlin.reflect.jvm.internal.impl.resolve.scopes.n_2
import kotlinx.serialization.descriptors.SerialDescriptor
import lists.ListAccess
import mapping.ParameterNames
import mapping.RetentionDescriptor
import mapping.TargetDescriptor
import mapping.TargetMapper
import names.Identifier
import names.QualifiedId
import nodes.AttachableNode
import nodes.NodeOwner
import packages.PackageFragment
import packages.ScopeCollector
import pages.PageHost
import paging.EventLog
import paging.EventStore
import paging.LoadEvent
import paging.LoadKind
import paging.PagingContainer
import panels.PanelHost
import parts.PartClass
import platform.ActivityInfo
import refresh.RefreshController
import reporting.ReportAdapter
import reportsource.ReportSource
import requests.RequestQueue
import retention.RetentionKind
import schema.ContextualSchema
import schema.SchemaKinds
import screens.ScreenHost
import sections.SectionHost
import serializers.ElementsBuilder
import serializers.MessageDataSerializer
import serializers.OpenSerializer
import severity.Severity
import severity.SeveritySettings
import state.MutableCounterState
import tasks.TaskRunner
import utilities.CollectionCopier
import views.ViewHost

// Shared provider lambda: caseIndex selects which body runs on the captured value.
class ProviderLambda(val caseIndex: Int, val captured: Any?) : () -> Any? {
    override fun invoke(): Any? {
        return when (caseIndex) {
            // Advances the counter only while it still equals this step's index, so repeated calls
            // for the same step increment it at most once.
            0 -> { val counter = captured as StepCounter; if (counter.stepIndex == (counter.counterState as MutableCounterState).currentValue()) { (counter.counterState as MutableCounterState).updateValue((counter.counterState as MutableCounterState).currentValue() + 1) }; return Unit }
            // Yields the newest log entry only when it is a REFRESH load event; any other kind of
            // last entry gives null.
            1 -> { val entries = (((captured as PagingContainer).holder.store as EventStore).log as EventLog).entries(); val last = ListAccess.elementOrNull(entries); if (last is LoadEvent && last.kind == LoadKind.REFRESH) last else null }
            2 -> { val controller = captured as RefreshController; controller.signal.send(Unit); return Unit }
            3 -> { return captured as ScreenHost }
            // Runs the nested provider and requires its result to be an r0_2, so any other result
            // throws ClassCastException here.
            4 -> { val p = captured as ProviderLambda; return p.invoke() as r0_2 }
            5 -> { return ElementResolver.resolve((captured as ElementEntry).target()) as NodeOwner }
            6 -> { val node = captured as AttachableNode; return node.isAttached() }
            7 -> { return captured as PanelHost }
            8 -> { val p = captured as ProviderLambda; return p.invoke() as r0_2 }
            9 -> { val runner = captured as TaskRunner; runner.host.queue.post(ActionLambda(2, runner)); return Unit }
            10 -> { return captured as PageHost }
            11 -> { val p = captured as ProviderLambda; return p.invoke() as r0_2 }
            // Order is fixed: the global label comes first, then the optional migration entry,
            // then one "@key:label" per override. For example, a global "warn" with override x →
            // "error" gives ["warn", "@x:error"].
            12 -> { val settings = captured as SeveritySettings; val list = d_2.q(); list.add(settings.global.label); settings.migration?.let { list.add("under-migration:" + it.label) }; for ((key, value) in settings.overrides as Map<*, *>) list.add("@" + key + ":" + (value as Severity).label); return (d_2.e(list) as Collection<String>).toTypedArray() }
            13 -> { return Helpers.matchesClass("androidx.fragment.app.FragmentActivity", ((captured as ContextHolder).value as ActivityInfo).activity) }
            14 -> { return captured as ViewHost }
            15 -> { val p = captured as ProviderLambda; return p.invoke() as r0_2 }
            // Copies every data pair into the bundle as a string; an empty payload gives an empty
            // bundle.
            16 -> { val bundle = Bundle(); ((captured as MessageHolder).value as RemoteMessage).data.forEach { (key, value) -> bundle.putString(key, value) }; return bundle }
            // Gives an empty map when the argument is not an enum or its entry name has no
            // RetentionKind mapping.
            17 -> { val argument = (captured as RetentionDescriptor).argument; val enumArgument = argument as? EnumArgument; val kind = if (enumArgument != null) (TargetMapper.retentionByName as Map<*, *>)[Identifier.of(enumArgument.entry.name).asText()] as RetentionKind? else null; val constant = if (kind != null) EnumConstant(QualifiedId.topLevel(KnownNames.retentionName), Identifier.of(kind.name)) else null; if (constant != null) mapOf(Pair(ParameterNames.enumValueKey, constant)) else emptyMap() }
            // Accepts an array of targets or a single enum target; any other argument type gives
            // an empty map.
            18 -> { val argument = (captured as TargetDescriptor).argument; val result = if (argument is ArrayArgument) TargetMapper.mapTargets(argument.elements()) else if (argument is EnumArgument) TargetMapper.mapTargets(d_2.N(argument)) else null; if (result != null) mapOf(Pair(ParameterNames.arrayValueKey, result)) else emptyMap() }
            19 -> { val session = captured as InputSession; return session.state }
            20 -> { val controller = captured as InputController; return controller.snapshot() }
            21 -> { val source = captured as ReportSource; return ReportAdapter(source) }
            22 -> { return captured as SectionHost }
            23 -> { val p = captured as ProviderLambda; return p.invoke() as r0_2 }
            24 -> { return captured as PostQuizAnimationFragment }
            25 -> { val p = captured as ProviderLambda; return p.invoke() as r0_2 }
            // Parts whose scope factory returns null are left out, so the array can be shorter
            // than the parts map.
            26 -> { val collector = captured as ScopeCollector; val parts = (A1_2.o(collector.fragment.partsStorage, PackageFragment.delegatedProperties[0]) as Map<*, *>).values; val list = ArrayList<Any>(); for (part in parts) { val components = collector.session.components as Components; val scope = components.scopeFactory.create(collector.fragment, part as PartClass); if (scope != null) list.add(scope) }; return (CollectionCopier.copyOf(list) as Collection<n_2>).toTypedArray() }
            // The descriptor is declared with no type-parameter descriptors, and the schema is
            // tied to the serializer's base type.
            27 -> { val serializer = captured as OpenSerializer; val descriptor = Helpers.buildDescriptor("kotlinx.serialization.Polymorphic", SchemaKinds.polymorphic, emptyArray<SerialDescriptor>(), BuilderLambda(18, serializer)); return ContextualSchema(descriptor, serializer.baseType) }
            28 -> { val serializer = captured as MessageDataSerializer; return Helpers.buildDescriptor("io.intercom.android.sdk.m5.push.IntercomPushData.ConversationPushData.MessageData", SchemaKinds.classLike, emptyArray<SerialDescriptor>(), ElementsBuilder(serializer, 1)) }
            else -> { val layoutState = captured as androidx.compose.foundation.lazy.layout.c_2; layoutState.j?.let { RequestQueue.cancel(it) }; return Unit }
        }
    }
}
