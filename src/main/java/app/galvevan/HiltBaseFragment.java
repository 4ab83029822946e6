/*
 * Abstract fragment base that wires injection. It lazily builds one CardPresenter per fragment,
 * wraps the host context in a FragmentContextWrapper, and on the first attach fetches a
 * GalveVanDelegate from the generated component. The delegate is written onto this instance cast
 * to InputRow, so every concrete subclass must be an InputRow. Both onAttach overloads and
 * getContext call injectContext, which wraps the context only once, since componentContext is then
 * non-null.
 */
package app.galvevan;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBinding;
import app.checks.Checks;
import app.components.CardContent;
import app.contexts.BundleCompat;
import app.di.FragmentComponentImpl;
import app.hilt.CardPresenter;
import app.hilt.FragmentContextWrapper;
import app.ui.base.BaseViewModelFragment;

public abstract class HiltBaseFragment<VM extends ViewModel, VB extends ViewBinding> extends BaseViewModelFragment<VM, VB> implements CardContent {
    public FragmentContextWrapper componentContext;
    public boolean contextInjected;
    /**
     * volatile so that the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    public volatile CardPresenter componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        this.injectContext();
        // Members are injected only on the first attach.
        if (!this.injected) {
            this.injected = true;
            final ListRow injector = (ListRow) this.generatedComponent();
            ((InputRow) this).delegate =
                (GalveVanDelegate) ((FragmentComponentImpl) injector).galveVanDelegateProvider.get();
        }
    }

    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        final FragmentContextWrapper componentContext = this.componentContext;
        // Passes when no context is wrapped yet or the wrapped one unwraps to this same activity;
        // reattaching to a different activity fails the state check.
        final boolean b = componentContext == null || CardPresenter.unwrap(componentContext) == activity;
        Checks.checkState(b, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.injectContext();
        if (!this.injected) {
            this.injected = true;
            final ListRow injector = (ListRow) this.generatedComponent();
            ((InputRow) this).delegate =
                (GalveVanDelegate) ((FragmentComponentImpl) injector).galveVanDelegateProvider.get();
        }
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            // The second null check inside the lock stops two threads that both saw null from
            // creating two managers.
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
        // Before attach, with no base context and no injected flag, returns null instead of
        // building a wrapper around null.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        this.injectContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return com.bumptech.glide.c_2.o(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
        final LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this fragment get a context wrapped around the fragment, not only the
        // host.
        return onGetLayoutInflater.cloneInContext(new FragmentContextWrapper(onGetLayoutInflater, this));
    }

    public final void injectContext() {
        if (this.componentContext == null) {
            this.componentContext = new FragmentContextWrapper(super.getContext(), this);
            this.contextInjected = BundleCompat.isFixDisabled(super.getContext());
        }
    }
}
