package app.chooseplan;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.di.InjectionEntryPoint;
import app.ui.fragment.ViewBindingFragment;

import binding.ScreenBinding;

import checks.Preconditions;

import compat.BundleCompat;

import components.CardPresenter;
import components.ComponentContextWrapper;

import generated.CardContent;

import planutil.ChoosePlanUtil;

/**
 * Only ChoosePlanFragment may extend this class. injectIfNeeded casts this to that type and throws
 * ClassCastException otherwise.
 */
public abstract class ViewBindingHiltFragment<VB extends ScreenBinding> extends ViewBindingFragment<VB> implements CardContent {
    public ComponentContextWrapper componentContext;
    public boolean contextInjected;
    public volatile CardPresenter componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        injectIfNeeded();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper componentContextWrapper = this.componentContext;
        // A repeat attach must bring the activity that the existing wrapper was built on. The
        // wrapper is never replaced once set.
        Preconditions.checkState(componentContextWrapper == null || CardPresenter.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        injectIfNeeded();
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking. The volatile field ensures at most one CardPresenter is created
        // and published fully built.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new CardPresenter(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null before attach unless contextInjected is set. After that it always returns
        // the wrapper, creating it on first use.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return com.bumptech.glide.c_2.o(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated here get the wrapper as their context.
        return baseInflater.cloneInContext(new ComponentContextWrapper(baseInflater, this));
    }

    public final void initComponentContext() {
        // The wrapper and contextInjected are fixed on first call from the same base context.
        if (this.componentContext == null) {
            this.componentContext = new ComponentContextWrapper(super.getContext(), this);
            this.contextInjected = BundleCompat.isContextFixDisabled(super.getContext());
        }
    }

    public final void injectIfNeeded() {
        if (!this.injected) {
            // Set first so the second onAttach overload in the same attach skips injection.
            this.injected = true;
            ChoosePlanFragment_GeneratedInjector injector = (ChoosePlanFragment_GeneratedInjector) generatedComponent();
            ChoosePlanFragment fragment = (ChoosePlanFragment) this;
            fragment.choosePlanService = (ChoosePlanService) ((InjectionEntryPoint) injector).choosePlanServiceProvider.get();
            fragment.choosePlanUtil = new ChoosePlanUtil();
            fragment.choosePlanAdapter = new ChoosePlanAdapter(0);
        }
    }
}
