package app.ui.base

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

/**
 * Base fragment that creates its view model in [onCreate] and passes it to the
 * [ReceiverHolder] from [providePresenter] on view setup, view teardown, pause and resume.
 *
 * @param VM  The view model type for this screen.
 * @param VB  The generated [ViewBinding] subclass.
 */
abstract class BaseViewModelFragment<VM : ViewModel, VB : ViewBinding> :
    BaseBindingFragment<VB>() {

    /**
     * Assigned in onCreate. Every later lifecycle hook depends on it being set.
     */
    lateinit var viewModel: VM

    /**
     * The host activity's factory (LaunchActivity's builds the app's view models through the DI's
     * view-model maps); this fragment's arguments become the view model's saved state.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val factory = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
        val kclass = getViewModelClass().kotlin
        // Local and anonymous classes have no qualified name, so no key can be formed for them.
        val canonicalName = kclass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // Uses ViewModelProvider's default key format: the prefix plus the class's qualified name.
        val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName"
        viewModel = factory[key, kclass]
    }

    final override fun onSetupViewModel() {
        providePresenter().subscribe(viewModel)
    }

    final override fun onClearViewModel() {
        providePresenter().disposeSubscription(viewModel)
    }

    /** Override to supply the [ReceiverHolder] for this fragment. */
    abstract fun providePresenter(): ReceiverHolder<VM>

    /** Override to return the [VM] class used to create the view model. */
    abstract fun getViewModelClass(): Class<VM>

    override fun onPause() {
        // Disposed before super.onPause, mirroring onResume, which subscribes only after
        // super.onResume.
        providePresenter().disposeResumeSubscription(viewModel)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        providePresenter().subscribeOnResume(viewModel)
    }

}
