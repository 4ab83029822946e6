/*
 * Base for ChoosePlanFragment that sets up its dependency component and fills its fields on
 * attach. On attach, the context is wrapped once and injection runs once. Injection reads the
 * service from the component's provider and builds a fresh util and adapter. getContext and the
 * layout inflater both return the wrapped context, so views and lookups resolve against the
 * component. injectIfNeeded casts this to ChoosePlanFragment, so any other subclass fails with
 * ClassCastException on its first attach.
 */
package app.chooseplan;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import android.content.ContextWrapper;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.di.FragmentHolder;
import app.ui.fragment.ViewBindingFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import planutil.ChoosePlanUtil;

public abstract class ViewBindingHiltFragment<VB extends ViewBinding> extends ViewBindingFragment<VB> implements GeneratedComponentManager<Object> {
    /**
     * Created once by initComponentContext and kept for the fragment's lifetime; it stays null
     * until the first attach or getContext call.
     */
    public ContextWrapper componentContext;
    /**
     * When true, getContext returns the wrapper even after the base context has become null.
     */
    public boolean contextInjected;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Guards injection so that it happens at most once per instance.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        // Both onAttach overloads can run for one attach; the null check in initComponentContext
        // and the injected flag make the second pass a no-op.
        injectIfNeeded();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContextWrapper = this.componentContext;
        // The first attach passes because no wrapper exists yet. A later attach whose activity
        // differs from the wrapper's throws IllegalStateException.
        Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        injectIfNeeded();
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking. The volatile field ensures at most one component manager is created
        // and published fully built.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // While detached, null is returned unless the flag was set at wrapping time; otherwise the
        // wrapper is built if needed and returned.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass's default factory is passed in as the fallback that Hilt's fragment
        // factory wraps.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
        // cloneInContext makes every view inflated through this inflater see the component wrapper
        // instead of the plain base context.
        return baseInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseInflater, this));
    }

    public final void initComponentContext() {
        if (this.componentContext == null) {
            // super.getContext is used rather than the override, which itself calls this method.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectIfNeeded() {
        if (!this.injected) {
            // The flag is set before the work starts, so a failure partway through is not retried
            // on a later attach.
            this.injected = true;
            FragmentHolder injector = (FragmentHolder) generatedComponent();
            ChoosePlanFragment fragment = (ChoosePlanFragment) this;
            // The provider returns Object, so the result is cast to the service type the field
            // expects.
            fragment.choosePlanService = (ChoosePlanPresenter) injector.choosePlanServiceProvider.get();
            fragment.choosePlanUtil = new ChoosePlanUtil();
            fragment.choosePlanAdapter = new ChoosePlanAdapter(0);
        }
    }
}
