package app.dispatch

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.Parcelable
import android.view.ContentInfo
import androidx.fragment.app.DialogFragment
import app.accountdetails.AccountDetailsController
import app.accountdetails.AccountDetailsViewState
import app.bindings.AccountDetailsBinding
import app.bindings.ExamHeaderBinding
import app.bindings.ReferralsBinding
import app.catalog.CatalogLoadFailed
import app.catalog.CatalogViewModel
import app.datastore.AppUpdateRequired
import app.datastore.ExamContentOutdated
import app.datastore.ExamContentRemoved
import app.datastore.MajorUpdateAvailable
import app.datastore.MinorUpdateAvailable
import app.datastore.NoUpdate
import app.datastore.UpdateAvailable
import app.datastore.UpdateState
import app.dialogs.ContentUpdateAction
import app.dialogs.DialogCallback
import app.dialogs.PendingUpdateAction
import app.examdetail.ExamDetailEffect
import app.examdetail.ExamDetailEffectHandler
import app.examdetail.ExamDetailFragment
import app.examdetail.ExamHeaderState
import app.formsheet.DateChanged
import app.formsheet.FormSheetAction
import app.formsheet.FormSheetState
import app.formsheet.NoteChanged
import app.formsheet.TimeChanged
import app.formsheet.TitleChanged
import app.referrals.ReferralFetchFailed
import app.referrals.ReferralFetched
import app.referrals.ReferralState
import app.referrals.ReferralsCoordinator
import app.referrals.ReferralsScreenAction
import app.referrals.ReferralsScreenState
import app.referrals.ReferralsState
import app.reviewfilter.CategoryChanged
import app.reviewfilter.DifficultyChanged
import app.reviewfilter.FilterSheetAction
import app.reviewfilter.FilterSheetState
import app.reviewfilter.StatusChanged
import app.reviewfilter.SubjectChanged
import app.screenevents.ScreenEvent
import app.screenevents.ScreenEventHandler
import app.ui2.ContentReloadAction
import app.ui2.ExamUpdateChecker
import app.ui2.UpdateDialogAction
import builtins.BuiltInNames
import builtins.BuiltInTypes
import collections.IterableOps
import com.google.android.gms.tasks.Task
import com.cyriro.android.base.SimpleDialogFragment
import com.cyriro.android.settings.accountdetails.AccountDetailsFragment
import com.cyriro.android.settings.help.HelpFragment
import com.cyriro.android.settings.referrals.ReferralsFragment
import compat.ContentInfoSource
import descriptors.ClassDescriptor
import descriptors.ClassKind
import descriptors.ConstructorDescriptor
import descriptors.DescriptorVisitor
import descriptors.FunctionDescriptor
import descriptors.Modality
import descriptors.ModuleDescriptor
import descriptors.PackageFragmentDescriptor
import descriptors.PackageFragmentProvider
import descriptors.PackageFragmentProviders
import descriptors.PackageViewDescriptor
import descriptors.PropertyAccessorDescriptor
import descriptors.PropertyDescriptor
import descriptors.PropertyGetterDescriptor
import descriptors.PropertySetterDescriptor
import descriptors.ReceiverParameterDescriptor
import descriptors.TypeAliasDescriptor
import descriptors.TypeParameterDescriptor
import descriptors.ValueParameterDescriptor
import descriptors.impl.ConstructorDescriptorImpl
import descriptors.impl.FunctionDescriptorBase
import descriptors.impl.PackageFragmentImpl
import descriptors.impl.PackageViewImpl
import descriptors.impl.PropertyAccessorImpl
import descriptors.impl.ReceiverParameterImpl
import descriptors.impl.TypeAliasImpl
import descriptors.impl.ValueParameterDescriptorImpl
import deserialization.ClassData
import deserialization.ClassDataFinder
import deserialization.packages.DeserializedPackageFragment
import handles.HandleMode
import imaging.CachedImage
import layout.LayoutAnchor
import links.LinkTagger
import localdata.LocalDataSource
import names.ClassId
import names.DefaultNames
import ranges.TextRanges
import reactive.PairMapper
import reactive.ValueConsumer
import reactive.ValueMapper
import renderer.DescriptorPrinter
import renderer.ModifierKind
import renderer.SupertypeFormat
import renderer.ValueParameterLabel
import resolve.DescriptorChecks
import selection.SelectionAdjuster
import selection.SelectionController
import serialization.DeserializedTypeAlias
import support.PlatformHelpers
import tasks.TaskCompletionListener
import text.StringOps
import textlayout.TextLines
import core.VoidResult
import wiring.ClockSource
import wiring.Component
import wiring.Dependency
import wiring.DependencySet
import wiring.InstanceProvider
import wiring.Scope
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Multi-purpose callback: [kind] selects the behaviour and [target] holds the object it works on.
 */
class ActionDispatcher :
    MemoryCacheContract,
    PairMapper<Any, Any, Any>,
    ContentInfoSource,
    ValueConsumer<Any>,
    DescriptorVisitor<Any, Any>,
    TaskCompletionListener<Any>,
    ValueMapper<Any, Any>,
    InstanceProvider<Any>,
    ClassDataFinder {

    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    constructor(options: com.bumptech.glide.f_2) {
        kind = 26
        target = Collections.unmodifiableMap(HashMap(options.a))
    }

    constructor(context: Context) {
        kind = 28
        val store = LocalDataSource(context, 0)
        target = store
    }

    constructor(initial: Boolean) {
        kind = 25
        target = AtomicBoolean(initial)
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            14 -> target = AtomicInteger(0)
            20 -> target = PlatformHelpers.createHandler(Looper.getMainLooper())
        }
    }

    constructor(info: ContentInfo) {
        kind = 2
        target = info
    }

    override fun apply(first: Any, second: Any): Any {
        return when (kind) {
            1 -> {
                val action = first as FilterSheetAction
                val state = second as FilterSheetState
                when (action) {
                    is SubjectChanged -> FilterSheetState.copyWith(state, null, action.value, null, null, 111)
                    is CategoryChanged -> FilterSheetState.copyWith(state, action.value, null, null, null, 119)
                    is DifficultyChanged -> FilterSheetState.copyWith(state, null, null, action.value, null, 95)
                    is StatusChanged -> FilterSheetState.copyWith(state, null, null, null, action.value, 63)
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            18 -> {
                val action = first as FormSheetAction
                val state = second as FormSheetState
                when (action) {
                    is TitleChanged -> FormSheetState.copyWith(state, action.value, null, null, null, 29)
                    is DateChanged -> FormSheetState.copyWith(state, null, action.value, null, null, 27)
                    is TimeChanged -> FormSheetState.copyWith(state, null, null, action.value, null, 23)
                    is NoteChanged -> FormSheetState.copyWith(state, null, null, null, action.value, 15)
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            else -> {
                val action = first as ReferralsScreenAction
                val state = second as ReferralsScreenState
                ReferralsScreenState.withContent(state, action.value)
            }
        }
    }

    override fun apply(value: Any): Any {
        val error = value as Throwable
        val string = (target as CatalogViewModel).appContext.getString(2132017201)
        val message = PlatformHelpers.errorMessage(string, error)
        return CatalogLoadFailed(message)
    }

    override fun findClassData(classId: ClassId): ClassData? {
        val packageFqName = classId.getPackageFqName()
        for (fragment in PackageFragmentProviders.packageFragments(target as PackageFragmentProvider, packageFqName)) {
            if (fragment is DeserializedPackageFragment) {
                val data = fragment.classDataFinder.findClassData(classId)
                if (data != null) {
                    return data
                }
            }
        }
        return null
    }

    fun onStop() {}

    override fun accept(value: Any) {
        when (kind) {
            4 -> {
                val state = value as ExamHeaderState
                val fragment = target as ExamDetailFragment
                val binding = fragment.binding!! as ExamHeaderBinding
                val layout = binding.motionLayout
                val startSet = layout.getConstraintSet(2131362110)
                val endSet = layout.getConstraintSet(2131362323)
                val titleView = binding.titleText
                titleView.maxLines = state.maxLines
                val title = state.title
                if (TextLines.countLines(titleView, title) > 2) {
                    titleView.text = IterableOps.pickElement(StringOps.splitOn(title, charArrayOf()))
                } else {
                    titleView.text = title
                }
                val collapsedTitleView = binding.collapsedTitleText
                if (TextLines.countLines(collapsedTitleView, title) > 1) {
                    collapsedTitleView.text = IterableOps.pickElement(StringOps.splitOn(title, charArrayOf()))
                } else {
                    collapsedTitleView.text = title
                }
                binding.subtitleText.text = state.subtitle
                val visibility = state.constraintVisibility
                startSet.setVisibility(2131362391, visibility)
                endSet.setVisibility(2131362391, visibility)
                val items = IterableOps.toArrayList(
                    IterableOps.plusElement(
                        IterableOps.plusAll(
                            IterableOps.plusElement(com.bumptech.glide.d_2.N(state.leadingItem), state.summaryItem),
                            state.sectionItems
                        ),
                        state.trailingItem
                    )
                )
                val adapter = fragment.adapter
                adapter.submitList(items)
            }
            5 -> {
                val effect = value as ExamDetailEffect
                (target as ExamDetailEffectHandler).handle(effect)
            }
            8 -> {
                val state = value as AccountDetailsViewState
                val fragment = target as AccountDetailsFragment
                val binding = fragment.binding!! as AccountDetailsBinding
                val field = binding.textField
                field.setShowError(state.showFieldError)
                val box = binding.alertBox
                box.setText(state.alertText)
                box.visibility = if (state.showAlert) 0 else 8
                binding.primaryText.setText(state.primaryText)
                binding.secondaryText.setText(state.secondaryText)
                val editSubscription = binding.editSubscription
                editSubscription.visibility = if (state.showEditSubscription) 0 else 8
                val helpCenter = binding.helpCenter
                helpCenter.visibility = if (state.showHelpCenter) 0 else 8
                val deleteAccount = binding.deleteAccount
                deleteAccount.visibility = if (state.showDeleteAccount) 0 else 8
                val cancelAccountDeletion = binding.cancelAccountDeletion
                cancelAccountDeletion.visibility = if (state.showCancelAccountDeletion) 0 else 8
                val interactive = state.interactive
                fragment.interactionEnabled = interactive
                val toolbar = binding.toolbar
                val navigationIcon = toolbar.navigationIcon
                if (navigationIcon != null) {
                    navigationIcon.alpha = if (interactive) 255 else 102
                }
                toolbar.menu.findItem(2131362578).isEnabled = interactive && state.canSave
                binding.topRow.isEnabled = interactive
                binding.middleRow.isEnabled = interactive
                field.isEnabled = interactive
                binding.bottomRow.isEnabled = interactive
                editSubscription.isEnabled = interactive && state.canEditSubscription
                helpCenter.isEnabled = interactive
                deleteAccount.isEnabled = interactive && state.canDeleteAccount
                cancelAccountDeletion.isEnabled = interactive
            }
            9 -> {
                value as VoidResult
                val controller = target as AccountDetailsController
                val message = controller.context.getString(2132017188)
                val configs = arrayOf(
                    SimpleDialogFragment.ButtonConfig(2131363009, 2132017191, 2132083110, 2131099777),
                    SimpleDialogFragment.ButtonConfig(2131363008, 2132017189, 2132083121, 2131099783)
                )
                controller.dialogPresenter.showDialog(2132017190, message, configs, true)
            }
            12 -> {
                val event = value as ScreenEvent
                (target as ScreenEventHandler).handle(event)
            }
            15 -> {
                val updateState = value as UpdateState
                val checker = target as ExamUpdateChecker
                val host = checker.host
                val fragments = host.fragmentManager.c.getFragments()
                // Skip while one of the host's own dialogs is already on screen.
                for (fragment in fragments) {
                    if (fragment is DialogFragment) {
                        val dialog = fragment.dialog
                        if (dialog != null && dialog.isShowing && IterableOps.containsElement(host.dialogTags, fragment.tag)) {
                            return
                        }
                    }
                }
                if (updateState is UpdateAvailable) {
                    val onConfirm = PendingUpdateAction(14, checker, updateState)
                    ExamUpdateChecker.showUpdatePrompt(checker, updateState.exam, updateState.changes, onConfirm)
                } else if (updateState is MinorUpdateAvailable) {
                    val exam = updateState.exam
                    val onConfirm = UpdateDialogAction(checker, exam, 1)
                    ExamUpdateChecker.showUpdatePrompt(checker, exam, updateState.changes, onConfirm)
                } else if (updateState is MajorUpdateAvailable) {
                    val exam = updateState.exam
                    val onConfirm = UpdateDialogAction(checker, exam, 2)
                    ExamUpdateChecker.showUpdatePrompt(checker, exam, updateState.changes, onConfirm)
                } else if (updateState is ExamContentOutdated) {
                    val onConfirm = ContentUpdateAction(8, checker, updateState)
                    val onDismiss = ContentReloadAction(checker, 2)
                    ExamUpdateChecker.showContentPrompt(checker, updateState.exam, onConfirm, onDismiss, 2)
                } else if (updateState is ExamContentRemoved) {
                    val onDismiss = ContentReloadAction(checker, 3)
                    ExamUpdateChecker.showContentPrompt(checker, updateState.exam, null, onDismiss, 6)
                } else if (updateState == AppUpdateRequired) {
                    val dialogHost = checker.host
                    val message = dialogHost.context.getString(2132017237)
                    val configs = arrayOf(
                        SimpleDialogFragment.ButtonConfig(2131361955, 2132017239, 2132083120, 2131099781)
                    )
                    val fragment = SimpleDialogFragment()
                    val bundle = Bundle()
                    bundle.putInt("titleId", 2132017238)
                    bundle.putString("message", message)
                    @Suppress("UNCHECKED_CAST")
                    bundle.putParcelableArray("buttonConfigs", configs as Array<Parcelable>)
                    bundle.putBoolean("isCancelable", false)
                    fragment.arguments = bundle
                    fragment.show(dialogHost.fragmentManager, "AppUpdateDialog")
                    fragment.buttonClickListener = DialogCallback(10, dialogHost)
                } else if (updateState != NoUpdate) {
                    throw NoWhenBranchMatchedException()
                }
            }
            17 -> {
                val itemId = value as Int
                val fragment = target as HelpFragment
                when (itemId) {
                    2131362398 -> android.support.v4.media.session.b_2.G(
                        fragment.browserHost().context,
                        "https://help.studyapp.example/en/"
                    )
                    2131362399 -> android.support.v4.media.session.b_2.G(
                        fragment.browserHost().context,
                        "https://help.studyapp.example/en/articles/3697799-how-does-the-subscription-work"
                    )
                    2131362400 -> fragment.analytics.trackContactSupport()
                    2131362401 -> android.support.v4.media.session.b_2.G(
                        fragment.browserHost().context,
                        "https://help.studyapp.example/en/articles/3697209-what-is-the-pass-guarantee"
                    )
                    2131362402 -> android.support.v4.media.session.b_2.G(
                        fragment.browserHost().context,
                        "https://help.studyapp.example/en/articles/3698183-what-is-your-refund-policy"
                    )
                    2131362403 -> android.support.v4.media.session.b_2.G(
                        fragment.browserHost().context,
                        "https://help.studyapp.example/en/articles/3697238-will-i-see-these-questions-on-the-real-exam"
                    )
                    else -> {}
                }
            }
            22 -> {
                val state = value as ReferralsState
                val fragment = target as ReferralsFragment
                val binding = fragment.binding!! as ReferralsBinding
                binding.copyText.setText(state.copy)
                val primaryButton = binding.primaryButton
                primaryButton.setLoading(state.primaryButtonLoading)
                val secondaryButton = binding.secondaryButton
                secondaryButton.setLoading(state.secondaryButtonLoading)
                val enabled = state.enableButtons
                primaryButton.isEnabled = enabled
                secondaryButton.isEnabled = enabled
            }
            else -> {
                val referralState = value as ReferralState
                val isFetched = referralState is ReferralFetched
                val coordinator = target as ReferralsCoordinator
                if (isFetched) {
                    val uri = Uri.parse(
                        "https://study.studyapp.example/register?referral=" + (referralState as ReferralFetched).referral.code
                    )
                    val link = LinkTagger.tag(uri, coordinator.fragment.B()).toString()
                    val fragment = coordinator.fragment
                    val intent = Intent()
                    intent.action = "android.intent.action.SEND"
                    intent.putExtra("android.intent.extra.TEXT", link)
                    intent.type = "text/plain"
                    fragment.startActivity(Intent.createChooser(intent, null))
                } else if (referralState == ReferralFetchFailed) {
                    ReferralsCoordinator.showError(coordinator)
                }
            }
        }
    }

    fun onMove(anchor: LayoutAnchor, offset: Long, isStartHandle: Boolean, adjuster: SelectionAdjuster) {
        val mode = if (TextRanges.isCollapsed(
                SelectionController.updateSelection(target as SelectionController, anchor, offset, isStartHandle, false, adjuster, false)
            )
        ) HandleMode.Cursor else HandleMode.Selection
        (target as SelectionController).setHandleMode(mode)
    }

    override fun getSource(): Int = (target as ContentInfo).source

    override fun clear() {}

    override fun getClip(): ClipData = (target as ContentInfo).clip

    override fun set(key: CacheKey, image: CachedImage, extras: Map<String, Any>, size: Long) {
        (target as StrongMemoryCache).set(key, image, extras, size)
    }

    override fun getFlags(): Int = (target as ContentInfo).flags

    override fun get(key: CacheKey): CacheEntry? = null

    override fun getSize(): Long = 0L

    override fun provide(): Any {
        val holder = target as DependencySet
        val primary = holder.primary as Dependency
        val outerScope = holder.outerScope as Scope
        val innerScope = holder.innerScope as Scope
        val secondary = holder.secondary as Dependency
        val tertiary = holder.tertiary as Dependency
        val quaternary = holder.quaternary as Dependency
        val clock = holder.clock as ClockSource
        return Component(primary, secondary, tertiary, quaternary, outerScope, innerScope, clock)
    }

    override fun unwrap(): ContentInfo = target as ContentInfo

    override fun trimToSize(size: Long) {}

    override fun remove(key: CacheKey): Boolean = false

    fun renderFunction(function: FunctionDescriptor, builder: StringBuilder) {
        val printer = target as DescriptorPrinter
        val startsFromName = printer.startsFromName()
        val options = printer.options
        if (!startsFromName) {
            if (!options.skipModifiers) {
                printer.renderAnnotations(builder, function, null)
                val contextReceivers = function.getContextReceiverParameters()
                printer.renderContextReceivers(builder, contextReceivers)
                val visibility = function.getVisibility()
                printer.renderVisibility(visibility, builder)
                printer.renderCallableModality(function, builder)
                if (options.renderExtendedModifiers) {
                    printer.renderPlatformModifiers(function, builder)
                }
                printer.renderOverride(function, builder)
                if (options.renderExtendedModifiers) {
                    // An inherited modifier is only shown again when the options ask for it.
                    val isOperator = function.isOperator() &&
                        (function.getOverriddenDescriptors().none { it.isOperator() } || options.renderInheritedModifiers)
                    val isInfix = function.isInfix() &&
                        (function.getOverriddenDescriptors().none { it.isInfix() } || options.renderInheritedModifiers)
                    printer.renderModifier(builder, function.isTailrec(), "tailrec")
                    printer.renderModifier(builder, function.isSuspend(), "suspend")
                    printer.renderModifier(builder, function.isInline(), "inline")
                    printer.renderModifier(builder, isInfix, "infix")
                    printer.renderModifier(builder, isOperator, "operator")
                } else {
                    printer.renderModifier(builder, function.isSuspend(), "suspend")
                }
                printer.renderExtraModifiers(function, builder)
                if (printer.isVerbose()) {
                    if (function.isHiddenToOvercomeSignatureClash()) {
                        builder.append("/*isHiddenToOvercomeSignatureClash*/ ")
                    }
                    if (function.isHiddenForResolutionEverywhereBesideSupercalls()) {
                        builder.append("/*isHiddenForResolutionEverywhereBesideSupercalls*/ ")
                    }
                }
            }
            builder.append(printer.keyword(""))
            builder.append(" ")
            val typeParameters = function.getTypeParameters()
            printer.renderTypeParameters(typeParameters, builder, true)
            printer.renderReceiver(function, builder)
        }
        printer.renderName(function, builder, true)
        val valueParameters = function.getValueParameters()
        printer.renderValueParameters(valueParameters, function.hasStableParameterNames(), builder)
        printer.renderReceiverAfterName(function, builder)
        val returnType = function.getReturnType()
        if (!options.hideReturnType) {
            if (!options.renderUnitReturnType && returnType != null) {
                val defaultName = BuiltInTypes.defaultName
                if (!BuiltInTypes.isTypeOf(returnType, BuiltInNames.unit)) {
                    builder.append(": ")
                    builder.append(if (returnType == null) "[NULL]" else printer.renderType(returnType))
                }
            } else {
                builder.append(": ")
                builder.append(if (returnType == null) "[NULL]" else printer.renderType(returnType))
            }
        }
        val typeParameters = function.getTypeParameters()
        printer.renderWhereClause(builder, typeParameters)
    }

    fun renderAccessor(accessor: PropertyAccessorDescriptor, builder: StringBuilder, kindName: String) {
        val printer = target as DescriptorPrinter
        val options = printer.options
        val ordinal = options.accessorMode.ordinal
        if (ordinal != 0) {
            if (ordinal != 1) {
                return
            }
            renderFunction(accessor, builder)
            return
        }
        printer.renderPlatformModifiers(accessor, builder)
        builder.append("$kindName for ")
        val property = (accessor as PropertyAccessorImpl).getCorrespondingProperty()
        DescriptorPrinter.renderProperty(printer, property, builder)
    }

    override fun onComplete(task: Task<Any>) {
        (target as CountDownLatch).countDown()
    }

    override fun toString(): String {
        return when (kind) {
            2 -> "ContentInfoCompat{" + (target as ContentInfo) + "}"
            else -> super.toString()
        }
    }

    override fun visitClassDescriptor(descriptor: ClassDescriptor, data: Any): Any {
        val builder = data as StringBuilder
        val printer = target as DescriptorPrinter
        val isEnumEntry = descriptor.getKind() == ClassKind.ENUM_ENTRY
        if (!printer.startsFromName()) {
            printer.renderAnnotations(builder, descriptor, null)
            val contextReceivers = descriptor.getContextReceivers()
            printer.renderContextReceivers(builder, contextReceivers)
            if (!isEnumEntry) {
                val visibility = descriptor.getVisibility()
                printer.renderVisibility(visibility, builder)
            }
            if ((descriptor.getKind() != ClassKind.INTERFACE || descriptor.getModality() != Modality.ABSTRACT) &&
                (!descriptor.getKind().isSingleton() || descriptor.getModality() != Modality.FINAL)
            ) {
                val modality = descriptor.getModality()
                printer.renderModality(modality, builder, DescriptorPrinter.defaultModality(descriptor))
            }
            printer.renderPlatformModifiers(descriptor, builder)
            printer.renderModifier(builder, printer.modifierSet().contains(ModifierKind.INNER) && descriptor.isInner(), "inner")
            printer.renderModifier(builder, printer.modifierSet().contains(ModifierKind.DATA) && descriptor.isData(), "data")
            printer.renderModifier(builder, printer.modifierSet().contains(ModifierKind.INLINE) && descriptor.isInline(), "inline")
            printer.renderModifier(builder, printer.modifierSet().contains(ModifierKind.VALUE) && descriptor.isValue(), "value")
            printer.renderModifier(builder, printer.modifierSet().contains(ModifierKind.FUN) && descriptor.isFun(), "")
            val keyword = if (descriptor is TypeAliasDescriptor) {
                "typealias"
            } else if (descriptor.isCompanionObject()) {
                "companion object"
            } else {
                when (descriptor.getKind().ordinal) {
                    0 -> "class"
                    1 -> "interface"
                    2 -> "enum class"
                    3 -> "enum entry"
                    4 -> "annotation class"
                    5 -> "object"
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            builder.append(printer.keyword(keyword))
        }
        val isCompanion = DescriptorChecks.isCompanionDeclaration(descriptor)
        val options = printer.options
        if (!isCompanion) {
            if (!printer.startsFromName()) {
                DescriptorPrinter.appendSpace(builder)
            }
            printer.renderName(descriptor, builder, true)
        } else {
            if (options.renderCompanionObjectName) {
                if (printer.startsFromName()) {
                    builder.append("companion object")
                }
                DescriptorPrinter.appendSpace(builder)
                val container = descriptor.getContainingDeclaration()
                if (container != null) {
                    builder.append("")
                    val name = container.getName()
                    builder.append(printer.formatName(name, false))
                }
            }
            if (printer.isVerbose() || descriptor.getName() != DefaultNames.companion) {
                if (!printer.startsFromName()) {
                    DescriptorPrinter.appendSpace(builder)
                }
                val name = descriptor.getName()
                builder.append(printer.formatName(name, true))
            }
        }
        if (!isEnumEntry) {
            val typeParameters = descriptor.getDeclaredTypeParameters()
            printer.renderTypeParameters(typeParameters, builder, false)
            printer.renderCapturedParameters(descriptor, builder)
            if (!descriptor.getKind().isSingleton()) {
                if (options.renderPrimaryConstructor) {
                    val constructor = descriptor.getPrimaryConstructor()
                    if (constructor != null) {
                        builder.append(" ")
                        printer.renderAnnotations(builder, constructor, null)
                        val constructorBase = constructor as FunctionDescriptorBase
                        val visibility = constructorBase.getVisibility()
                        printer.renderVisibility(visibility, builder)
                        builder.append(printer.keyword("constructor"))
                        val valueParameters = constructorBase.getValueParameters()
                        printer.renderValueParameters(valueParameters, constructor.hasStableParameterNames(), builder)
                    }
                }
            }
            if (!options.hideSupertypes && !BuiltInTypes.isNothing(descriptor.getDefaultType())) {
                val supertypes = descriptor.getTypeConstructor().getSupertypes()
                if (!supertypes.isEmpty() &&
                    (supertypes.size != 1 || !BuiltInTypes.isAny(supertypes.iterator().next()))
                ) {
                    DescriptorPrinter.appendSpace(builder)
                    builder.append(": ")
                    IterableOps.joinTo(supertypes, builder, ", ", null, null, SupertypeFormat(printer, 1), 60)
                }
            }
            printer.renderWhereClause(builder, typeParameters)
        }
        return VoidResult
    }

    override fun visitConstructorDescriptor(descriptor: ConstructorDescriptor, data: Any): Any {
        val builder = data as StringBuilder
        val printer = target as DescriptorPrinter
        printer.renderAnnotations(builder, descriptor, null)
        val options = printer.options
        val visibilityRendered =
            if (options.renderSealedConstructorVisibility ||
                (descriptor as ConstructorDescriptorImpl).getConstructedClass().getModality() != Modality.SEALED
            ) {
                val visibility = (descriptor as FunctionDescriptorBase).getVisibility()
                printer.renderVisibility(visibility, builder)
            } else {
                false
            }
        printer.renderExtraModifiers(descriptor, builder)
        val renderKeyword = options.renderConstructorKeyword ||
            !(descriptor as ConstructorDescriptorImpl).isPrimary ||
            visibilityRendered
        if (renderKeyword) {
            builder.append(printer.keyword("constructor"))
        }
        val constructorImpl = descriptor as ConstructorDescriptorImpl
        val declaringClass = constructorImpl.getContainingDeclaration()
        if (options.renderConstructorClassName) {
            if (renderKeyword) {
                builder.append(" ")
            }
            printer.renderName(declaringClass, builder, true)
            printer.renderTypeParameters((descriptor as FunctionDescriptorBase).getTypeParameters(), builder, false)
        }
        val functionBase = descriptor as FunctionDescriptorBase
        val valueParameters = functionBase.getValueParameters()
        printer.renderValueParameters(valueParameters, descriptor.hasStableParameterNames(), builder)
        if (options.renderDelegationCall && !constructorImpl.isPrimary) {
            val primary = declaringClass.getPrimaryConstructor()
            if (primary != null) {
                val primaryParameters = (primary as FunctionDescriptorBase).getValueParameters()
                // Parameters without a default value or vararg type must be passed to this(...).
                val required = ArrayList<Any?>()
                for (parameter in primaryParameters) {
                    val parameterImpl = parameter as ValueParameterDescriptorImpl
                    if (!parameterImpl.declaresDefaultValue() && parameterImpl.varargElementType == null) {
                        required.add(parameter)
                    }
                }
                if (!required.isEmpty()) {
                    builder.append(" : ")
                    builder.append(printer.keyword("this"))
                    builder.append(IterableOps.joinToText(required, ", ", "(", ")", ValueParameterLabel.shared, 24))
                }
            }
        }
        if (options.renderConstructorClassName) {
            printer.renderWhereClause(builder, functionBase.getTypeParameters())
        }
        return VoidResult
    }

    override fun visitFunctionDescriptor(descriptor: FunctionDescriptor, data: Any): Any {
        renderFunction(descriptor, data as StringBuilder)
        return VoidResult
    }

    override fun visitModuleDeclaration(descriptor: ModuleDescriptor, data: Any): Any {
        val builder = data as StringBuilder
        (target as DescriptorPrinter).renderName(descriptor, builder, true)
        return VoidResult
    }

    override fun visitPackageFragmentDescriptor(descriptor: PackageFragmentDescriptor, data: Any): Any {
        val builder = data as StringBuilder
        val printer = target as DescriptorPrinter
        val fragment = descriptor as PackageFragmentImpl
        printer.renderPackageHeader(fragment.fqName, "package-fragment", builder)
        if (printer.options.renderContainers()) {
            val appended = builder.append("")
            printer.renderName(fragment.getContainingDeclaration(), appended, false)
        }
        return VoidResult
    }

    override fun visitPackageViewDescriptor(descriptor: PackageViewDescriptor, data: Any): Any {
        val builder = data as StringBuilder
        val printer = target as DescriptorPrinter
        val view = descriptor as PackageViewImpl
        printer.renderPackageHeader(view.fqName, "package", builder)
        if (printer.options.renderContainers()) {
            val appended = builder.append(" in context of ")
            printer.renderName(view.module, appended, false)
        }
        return VoidResult
    }

    override fun visitPropertyDescriptor(descriptor: PropertyDescriptor, data: Any): Any {
        val builder = data as StringBuilder
        DescriptorPrinter.renderProperty(target as DescriptorPrinter, descriptor, builder)
        return VoidResult
    }

    override fun visitPropertyGetterDescriptor(descriptor: PropertyGetterDescriptor, data: Any): Any {
        renderAccessor(descriptor, data as StringBuilder, "getter")
        return VoidResult
    }

    override fun visitPropertySetterDescriptor(descriptor: PropertySetterDescriptor, data: Any): Any {
        renderAccessor(descriptor, data as StringBuilder, "setter")
        return VoidResult
    }

    override fun visitReceiverParameterDescriptor(descriptor: ReceiverParameterDescriptor, data: Any): Any {
        (data as StringBuilder).append((descriptor as ReceiverParameterImpl).getName())
        return VoidResult
    }

    override fun visitTypeAliasDescriptor(descriptor: TypeAliasDescriptor, data: Any): Any {
        val builder = data as StringBuilder
        val printer = target as DescriptorPrinter
        printer.renderAnnotations(builder, descriptor, null)
        val alias = descriptor as TypeAliasImpl
        val visibility = alias.declaredVisibility
        printer.renderVisibility(visibility, builder)
        printer.renderPlatformModifiers(descriptor, builder)
        builder.append(printer.keyword("typealias"))
        builder.append(" ")
        printer.renderName(descriptor, builder, true)
        printer.renderTypeParameters(alias.getDeclaredTypeParameters(), builder, false)
        printer.renderCapturedParameters(descriptor, builder)
        builder.append(" = ").append(printer.renderType((descriptor as DeserializedTypeAlias).getUnderlyingType()))
        return VoidResult
    }

    override fun visitTypeParameterDescriptor(descriptor: TypeParameterDescriptor, data: Any): Any {
        val builder = data as StringBuilder
        (target as DescriptorPrinter).renderTypeParameter(descriptor, builder, true)
        return VoidResult
    }

    override fun visitValueParameterDescriptor(descriptor: ValueParameterDescriptor, data: Any): Any {
        val builder = data as StringBuilder
        (target as DescriptorPrinter).renderValueParameter(descriptor, true, builder, true)
        return VoidResult
    }
}
