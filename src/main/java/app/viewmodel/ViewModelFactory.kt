package app.viewmodel

import android.support.v4.media.session.b_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.ViewModelInitializer
import app.activity.BaseActivity
import app.context.ContextUnwrapper
import app.di.AppComponent
import app.di.QuestionRow
import app.di.RetainedComponent
import app.dispatch4.TokenStore
import app.handler.ExtrasBox
import app.host.ViewModelHost
import app.retained.RetainedEntryPoint
import app.retained.RetainedViewModel
import com.google.common.collect.ImmutableMap
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import java.io.Closeable
import javax.inject.Provider

/**
 * kind picks the creation path and fixes the payload type: 0 takes an initializer array, 1 a
 * TokenStore, anything else a BaseActivity. A mismatched payload fails with ClassCastException.
 */
class ViewModelFactory(
    val kind: Int,
    val payload: Any?,
) : ViewModelProvider.Factory {

    /**
     * Always uses path 0.
     */
    constructor(initializers: Array<ViewModelInitializer<*>>) : this(0, initializers)

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras
    ): T = when (kind) {
        // Creates the view model whose initializer matches the requested class.
        0 -> {
            val modelKotlinClass = modelClass.kotlin
            val initializers = (payload as Array<ViewModelInitializer<*>>).copyOf()
            // If several initializers share a class, the first one wins. An empty array always
            // throws.
            initializers.firstOrNull { it.clazz == modelKotlinClass }
                ?: throw IllegalArgumentException(
                    "No initializer set for given class ${modelKotlinClass.qualifiedName}"
                )
            ViewModelHost.HostViewModel()
        }
        // Resolves the view model through the Hilt view model maps.
        1 -> {
            // Each created view model gets its own lifecycle, which is cleared through the
            // closeable added below.
            val lifecycle = RetainedLifecycleImpl()
            val savedStateHandle = extras.createSavedStateHandle()
            val builder = payload as TokenStore
            // The component is built fresh for every request, carrying the SavedStateHandle taken
            // from these extras.
            val component = QuestionRow(builder.appComponent, builder.retainedComponent, savedStateHandle)
            val entryPoint =
                b_2.r(HiltViewModelFactory.ViewModelFactoriesEntryPoint::class.java, component) as QuestionRow
            // The expected size of 32 matches the 32 entries put below. Guava's build() throws on
            // a duplicate key, so keys must stay unique.
            val providers = ImmutableMap.builderWithExpectedSize<String, Provider<out ViewModel>>(32)
            providers.put("U9.w", entryPoint.sameQuestionDialogProvider)
            providers.put("V9.m", entryPoint.subjectPreferencesPickerProvider)
            providers.put("ua.E", entryPoint.datePickerProvider)
            providers.put("D9.x", entryPoint.questionListProvider)
            providers.put("wa.A", entryPoint.explanationSheetProvider)
            providers.put("Aa.j", entryPoint.purchasesReceiptProvider)
            providers.put("Ca.j", entryPoint.twoTrackSubscribeProvider)
            providers.put("t9.s", entryPoint.appViewModelProvider)
            providers.put("X9.E", entryPoint.accountDeletionConfirmProvider)
            providers.put("com.cyriro.android.review.filtersheet.c", entryPoint.reviewFilterSheetProvider)
            providers.put("u9.o", entryPoint.accountDeletionIntroProvider)
            providers.put("xa.I", entryPoint.acknowledgementProvider)
            providers.put("za.h", entryPoint.vaultIntroProvider)
            providers.put("aa.s", entryPoint.attachmentPreviewProvider)
            providers.put("v9.A", entryPoint.engineNoticeProvider)
            providers.put("w9.w", entryPoint.preferencesProvider)
            providers.put("Ba.N", entryPoint.acknowledgementConfirmProvider)
            providers.put("x9.r", entryPoint.modeSelectProvider)
            providers.put("Ga.m", entryPoint.doctypeChoiceProvider)
            providers.put("L9.h0", entryPoint.examProvider)
            providers.put("ba.t", entryPoint.cacheProvider)
            providers.put("P9.H", entryPoint.progressProvider)
            providers.put("z9.F", entryPoint.examConfigurationProvider)
            providers.put("y9.D", entryPoint.jsonDebugProvider)
            providers.put("S9.k0", entryPoint.folderPickerProvider)
            providers.put("la.d0", entryPoint.purchasesProvider)
            providers.put("ea.O", entryPoint.reportQuestionProvider)
            providers.put("ra.S", entryPoint.applicationProvider)
            providers.put("fa.B", entryPoint.dashboardTutorialProvider)
            providers.put("Da.P0", entryPoint.darkModeProvider)
            providers.put("ha.y", entryPoint.authProvider)
            providers.put("F9.k", entryPoint.debugProvider)
            // Keys must equal Class.getName() exactly. An unlisted class yields null and throws
            // below.
            val provider = providers.build()[modelClass.name]
            val creationCallback = extras[HiltViewModelFactory.CREATION_CALLBACK_KEY]
            b_2.r(HiltViewModelFactory.ViewModelFactoriesEntryPoint::class.java, component)
            // The assisted map is empty, so assistedFactory is always null and only the provider
            // branch runs.
            val assistedFactory = ImmutableMap.of<Class<*>, Any>()[modelClass]
            val viewModel = if (assistedFactory == null) {
                // A creation callback is only valid for assisted classes, so its presence here is
                // an error.
                if (creationCallback != null) {
                    throw IllegalStateException(
                        "Found creation callback but class " +
                            "${modelClass.name} does not have an assisted factory specified in " +
                            "@HiltViewModel."
                    )
                }
                (provider
                    ?: throw IllegalStateException(
                        "Expected the @HiltViewModel-annotated class ${modelClass.name} to be " +
                            "available in the multi-binding of @HiltViewModelMap but none was found."
                    )).get()
            } else {
                // A class may be bound in only one of the two maps.
                if (provider != null) {
                    throw AssertionError(
                        "Found the @HiltViewModel-annotated class ${modelClass.name} in both the " +
                            "multi-bindings of @HiltViewModelMap and @HiltViewModelAssistedMap."
                    )
                }
                checkNotNull(creationCallback) {
                    "Found @HiltViewModel-annotated class ${modelClass.name} using " +
                        "@AssistedInject but no creation callback was provided in CreationExtras."
                }.invoke(assistedFactory)
            }
            // The view model's clearing is forwarded to the retained lifecycle.
            viewModel.addCloseable(Closeable { lifecycle.dispatchOnCleared() })
            viewModel
        }
        // Builds the retained component view model for the host activity.
        else -> {
            val extrasBox = ExtrasBox(1)
            // The creation extras travel into RetainedViewModel through this box.
            extrasBox.mc = extras
            // The component is looked up from the Application behind the activity's context, not
            // from the activity itself.
            val appComponent = (b_2.r(
                RetainedEntryPoint::class.java,
                ContextUnwrapper.getApplication((payload as BaseActivity).applicationContext)
            ) as AppComponent).appComponent
            val retainedComponent = RetainedComponent(appComponent)
            RetainedViewModel(retainedComponent, extrasBox)
        }
    } as T
}
