package app.launch;

import app.di.AppComponent;
import app.di.LaunchComponent;
import app.handlers.LaunchNavigator;
import app.ui2.AppContextHolder;
import app.ui2.BillingClientWrapper;

import com.cyriro.android.launch.LaunchActivity;

import k.m;
import k.r;

/**
 * Behaviour depends on kind: 0 injects dependencies into a LaunchActivity, and any other value
 * restores the activity's appcompat delegate state.
 */
public final class ActivityInitializer implements g.b_2 {

    public final int kind;
    public final m target;

    public ActivityInitializer(m activity, int i) {
        this.kind = i;
        this.target = activity;
    }

    @Override // g.b_2
    public final void a(e.m context) {
        switch (this.kind) {
            case 0:
                LaunchActivity launchActivity = (LaunchActivity) this.target;
                // This guard makes injection run once; later calls return without fetching from
                // the providers again.
                if (launchActivity.injected) {
                    return;
                }
                launchActivity.injected = true;
                LaunchComponent injector = (LaunchComponent) (AppPreferences) launchActivity.a();
                launchActivity.launchController = (LaunchController) injector.launchControllerProvider.get();
                AppComponent appComponent = injector.appComponent;
                launchActivity.appContextHolder = (AppContextHolder) appComponent.appContextHolderProvider.get();
                launchActivity.launchNavigator = (LaunchNavigator) appComponent.launchNavigatorProvider.get();
                launchActivity.billingClientWrapper = (BillingClientWrapper) injector.billingClientWrapperProvider.get();
                return;
            default:
                m activity = this.target;
                r delegate = activity.getDelegate();
                delegate.a();
                // The state under "androidx:appcompat" is read between delegate.a() and
                // delegate.e().
                activity.getSavedStateRegistry().a("androidx:appcompat");
                delegate.e();
                return;
        }
    }
}
