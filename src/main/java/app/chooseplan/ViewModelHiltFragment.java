/*
 * Base for OnboardingChoosePlanFragment with the same attach, context and injection order as
 * ViewBindingHiltFragment, built on CardPresenter, ComponentContextWrapper and BundleCompat. On
 * attach it wraps the context once and injects once: the service from the component's provider,
 * plus a new util and adapter. getContext and the inflater both expose the wrapper. Any subclass
 * other than OnboardingChoosePlanFragment fails the cast on its first attach.
 */
package app.chooseplan;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.di.InjectionEntryPoint;
import app.ui.base.BaseViewModelFragment;

import androidx.viewbinding.ViewBinding;

import checks.Preconditions;

import com.cyriro.android.chooseplan.newscreen.OnboardingChoosePlanFragment;

import compat.BundleCompat;

import components.CardPresenter;
import components.ComponentContextWrapper;

import generated.CardContent;

import planutil.ChoosePlanUtil;

public abstract class ViewModelHiltFragment<VM extends ViewModel, VB extends ViewBinding> extends BaseViewModelFragment<VM, VB> implements CardContent {
    /**
     * Built once in initComponentContext and kept afterwards; it is null before the first attach
     * or getContext call.
     */
    public ComponentContextWrapper componentContext;
    public boolean contextInjected;
    public volatile CardPresenter componentManager;
    public final Object componentLock = new Object();
    /**
     * Ensures the injection body runs only once, even though both onAttach overloads may call it.
     */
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
        // A repeat attach must come from the same activity as the existing wrapper; otherwise
        // checkState throws.
        Preconditions.checkState(componentContextWrapper == null || CardPresenter.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        injectIfNeeded();
    }

    public final void injectIfNeeded() {
        if (!this.injected) {
            // Set first, so an exception during injection leaves the fragment marked as injected
            // and no retry happens.
            this.injected = true;
            OnboardingChoosePlanFragment_GeneratedInjector injector = (OnboardingChoosePlanFragment_GeneratedInjector) generatedComponent();
            OnboardingChoosePlanFragment fragment = (OnboardingChoosePlanFragment) this;
            // The component must satisfy both casts: first the generated injector type, then
            // InjectionEntryPoint, whose provider supplies the service.
            fragment.choosePlanService = (ChoosePlanService) ((InjectionEntryPoint) injector).choosePlanServiceProvider.get();
            fragment.choosePlanUtil = new ChoosePlanUtil();
            fragment.choosePlanAdapter = new ChoosePlanAdapter(0);
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on a volatile field, so concurrent first calls create a single
        // CardPresenter and later calls take no lock.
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
        // Null is returned while detached, unless the context flag was recorded as true when the
        // wrapper was made.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass default factory is handed on together with this fragment.
        return com.bumptech.glide.c_2.o(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through the returned inflater receive a ComponentContextWrapper around
        // the base inflater.
        return baseInflater.cloneInContext(new ComponentContextWrapper(baseInflater, this));
    }

    public final void initComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = new ComponentContextWrapper(super.getContext(), this);
            // Computed together with the wrapper and never refreshed afterwards.
            this.contextInjected = BundleCompat.isContextFixDisabled(super.getContext());
        }
    }
}
