/*
 * Hilt fragment base that wraps the context, creates the fragment component on first use and
 * injects the binder and adapter into the concrete onboarding fragment. Either onAttach overload
 * first ensures the wrapper and then injects, and injection runs at most once per instance.
 * getContext and onGetLayoutInflater hand out wrapped contexts, and the default view-model factory
 * goes through Hilt's fragment factories.
 */
package onboarding;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import app.di.FragmentHolder;
import app.ui.base.BaseViewModelFragment;

import com.cyriro.android.authentication.onboarding.OnboardingFragment;

public abstract class HiltViewModelFragment<VM extends ViewModel, VB extends ViewBinding> extends BaseViewModelFragment<VM, VB> implements GeneratedComponentManager<Object> {
    public ContextWrapper hiltContext;
    public boolean hasWrapperContext;
    public volatile FragmentComponentManager componentManager;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        injectIfNeeded();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws if a wrapper already exists for a different activity, since ensureContext never
        // replaces the first wrapper.
        Preconditions.checkState((hiltContext == null || FragmentComponentManager.findActivity(hiltContext) == activity), "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        injectIfNeeded();
    }

    public final Object componentLock = new Object();
    public boolean injected = false;

    public final void injectIfNeeded() {
        if (!injected) {
            // The flag is set before the component is fetched, so a later onAttach never injects
            // again, even if this attempt throws.
            injected = true;
            FragmentHolder injector = (FragmentHolder) generatedComponent();
            // This cast ties the base to OnboardingFragment; any other subclass fails here with
            // ClassCastException.
            OnboardingFragment onboardingFragment = (OnboardingFragment) this;
            FragmentHolder component = injector;
            onboardingFragment.binder = (OnboardingBinder) component.onboardingBinder.get();
            onboardingFragment.adapter = (OnboardingAdapter) component.onboardingAdapter.get();
        }
    }

    @Override
    public final Object generatedComponent() {
        // Lazily create the component manager with double-checked locking
        if (componentManager == null) {
            // componentManager is volatile, so the unlocked first check sees only a fully built
            // manager. The second check inside the lock stops two threads from each creating one.
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // After detach super.getContext() is null. Null is then returned unless hasWrapperContext,
        // taken from the fix flag, is true, in which case the cached wrapper is still handed out.
        if (super.getContext() == null && !hasWrapperContext)
            return null;
        ensureContext();
        return hiltContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned onto a Hilt wrapper around its own context, so inflation from
        // this fragment goes through that wrapper.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
    
    public final void ensureContext() {
    	// The wrapper is built only once, on the first attach, and later calls keep it.
    	if (hiltContext == null) {
    		hiltContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    		// Records whether the getContext fix is disabled, which decides what getContext
    		// returns after detach.
    		hasWrapperContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    	}
    }
    
}
