package app.launch

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.di.FragmentHolder
import com.cyriro.android.launch.LaunchActivity

/**
 * Injects the launch activity as Hilt's generated base would: ActivityInitializer runs when the
 * activity's context is available, and each fragment it shows gets its fragment bindings
 * (FragmentFactory's, through a FragmentHolder) as it attaches.
 */
class LaunchInjector : Application.ActivityLifecycleCallbacks {

    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity !is LaunchActivity) return
        activity.addOnContextAvailableListener(ActivityInitializer(activity, 0))
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentPreAttached(fm: FragmentManager, fragment: Fragment, context: Context) {
                (activity.component.fragmentComponentBuilder().fragment(fragment).build() as FragmentHolder).inject(fragment)
            }
        }, true)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
