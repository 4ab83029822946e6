/*
 * A context-available listener whose kind picks one of two setups. Kind 0 injects a LaunchActivity
 * once, taking its presenter, billing wrapper, app context holder and navigator from the
 * activity's generated component. Any other kind installs the AppCompat view factory and then
 * calls the delegate's onCreate with the state saved under "androidx:appcompat".
 */
package app.launch;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import app.di.AppComponent;
import app.di.LaunchComponent;
import app.ui2.AppContextHolder;
import app.ui2.BillingClientWrapper;

import com.cyriro.android.launch.LaunchActivity;

import launch.LaunchPresenter;
import navigation.LaunchNavigator;

public final class ActivityInitializer implements OnContextAvailableListener {

    public final int kind;
    public final AppCompatActivity target;

    /**
     * kind selects the branch in onContextAvailable; with kind 0 the activity must be a
     * LaunchActivity, or the cast there fails.
     */
    public ActivityInitializer(AppCompatActivity activity, int i) {
        this.kind = i;
        this.target = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        switch (this.kind) {
            case 0:
                LaunchActivity launchActivity = (LaunchActivity) this.target;
                // The injected flag makes repeat calls return early, and it is set before any
                // provider is asked.
                if (launchActivity.injected) {
                    return;
                }
                launchActivity.injected = true;
                LaunchComponent injector = (LaunchComponent) launchActivity.generatedComponent();
                launchActivity.presenter = (LaunchPresenter) injector.getLaunchControllerProvider().get();
                // Two fields come from the app-level component reached through the launch
                // component; the presenter and billing wrapper come from the launch component
                // directly.
                AppComponent appComponent = injector.getAppComponent();
                launchActivity.localBroadcastManagerWrapper = (AppContextHolder) appComponent.getAppContextHolderProvider().get();
                launchActivity.quizSubmissionDialogUtil = (LaunchNavigator) appComponent.getLaunchNavigatorProvider().get();
                launchActivity.billingClientWrapper = (BillingClientWrapper) injector.getBillingClientWrapperProvider().get();
                return;
            default:
                AppCompatActivity activity = this.target;
                AppCompatDelegate delegate = activity.getDelegate();
                delegate.installViewFactory();
                // The state under "androidx:appcompat" is read between installViewFactory() and
                // onCreate().
                delegate.onCreate(activity.getSavedStateRegistry().consumeRestoredStateForKey("androidx:appcompat"));
                return;
        }
    }
}
