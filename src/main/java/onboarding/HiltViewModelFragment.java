package onboarding;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.di.ApplicationComponent;
import app.ui.base.BaseViewModelFragment;

import com.cyriro.android.authentication.onboarding.OnboardingFragment;

/**
 * Every subclass must be an OnboardingFragment, since injectIfNeeded casts this to it.
 */
public abstract class HiltViewModelFragment<VM extends ViewModel, VB extends ViewBinding> extends BaseViewModelFragment<VM, VB> implements vb.b_2 {
    public tb.j_2 hiltContext;
    public boolean hasWrapperContext;
    public volatile tb.f_2 componentManager;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        injectIfNeeded();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        tb.j_2.class.getClass();
        // Passes only when hiltContext is still unset or was built for this same activity.
        R4.g_2.k((hiltContext == null || tb.f_2.d(hiltContext) == activity),  "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        injectIfNeeded();
    }

    public final Object componentLock = new Object();
    public boolean injected = false;

    /**
     * The injected flag limits injection to one run, even though both onAttach overloads call
     * this.
     */
    public final void injectIfNeeded() {
        if (!injected) {
            // The flag is set before the lookups, so a nested call cannot inject a second time.
            injected = true;
            ErrorEvent injector = (ErrorEvent) a();
            OnboardingFragment onboardingFragment = (OnboardingFragment) this;
            ApplicationComponent component = (ApplicationComponent) injector;
            onboardingFragment.binder = (OnboardingBinder) component.onboardingBinder.get();
            onboardingFragment.adapter = (OnboardingAdapter) component.onboardingAdapter.get();
        }
    }

    @Override
    public final Object a() {
        // Lazily create the component manager with double-checked locking
        if (componentManager == null) {
            // componentManager is volatile, so a thread that sees it non-null also sees it fully
            // built.
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new tb.f_2(this);
                }
            }
        }
        return componentManager.a();
    }

    @Override
    public final Context getContext() {
        // Returns null while detached, unless hasWrapperContext was set.
        if (super.getContext() == null && !hasWrapperContext)
            return null;
        ensureContext();
        return hiltContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return com.bumptech.glide.c_2.o(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned with a context built from it and this fragment, so views inflate
        // through that context.
        return layoutInflater.cloneInContext(new tb.j_2(layoutInflater, this));
    }
    
    /**
     * Runs only while hiltContext is null, so later calls keep the first context even if
     * super.getContext() changes.
     */
    public final void ensureContext() {
    	if (hiltContext == null) {
    		hiltContext = new tb.j_2(super.getContext(), this);
    		hasWrapperContext = gd.a_2.s(super.getContext());
    	}
    }
    
}
