package app.ui.base

import android.os.Bundle
import androidx.lifecycle.ViewModel
import app.multi.MultiTask
import binding.ViewBindingBase

/**
 * Base fragment that creates its view model in [onCreate] and passes it to the
 * [ReceiverHolder] from [getReceiverHolder] on view setup, view teardown, pause and resume.
 *
 * @param VM  The view model type for this screen.
 * @param VB  The generated [ViewBindingBase] subclass.
 */
abstract class BaseViewModelFragment<VM : ViewModel, VB : ViewBindingBase> :
    BaseBindingFragment<VB>() {

    /**
     * Assigned in onCreate. Every later lifecycle hook depends on it being set.
     */
    lateinit var viewModel: ViewModel

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val factory = MultiTask(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
        val kclass = getViewModelClass().kotlin
        // Local and anonymous classes have no qualified name, so no key can be formed for them.
        val canonicalName = kclass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // Uses ViewModelProvider's default key format: the prefix plus the class's qualified name.
        val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName"
        viewModel = factory.getOrCreateViewModel(key, kclass)
    }

    final override fun onSetupViewModel() {
        getReceiverHolder().subscribe(viewModel)
    }

    final override fun onClearViewModel() {
        getReceiverHolder().disposeSubscription(viewModel)
    }

    /** Override to supply the [ReceiverHolder] for this fragment. */
    abstract fun getReceiverHolder(): ReceiverHolder

    /** Override to return the [VM] class used to create the view model. */
    abstract fun getViewModelClass(): Class<VM>

    override fun onPause() {
        // Disposed before super.onPause, mirroring onResume, which subscribes only after
        // super.onResume.
        getReceiverHolder().disposeResumeSubscription(viewModel)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        getReceiverHolder().subscribeOnResume(viewModel)
    }

}
