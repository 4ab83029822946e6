/*
 * Inflates the launch activity's layout with no parent and finds its NavHost container and offline
 * banner. If either is not found, it throws a NullPointerException that names the first missing
 * id.
 */
package layouts

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBinding
import com.cyriro.android.R
import views.ViewFinder

/** The views of activity_launch: the offline banner over the NavHost [fragment]. */
class ActivityLaunchBinding(
    private val rootView: LinearLayout,
    val fragment: FragmentContainerView,
    val offlineBanner: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): ActivityLaunchBinding {
            // With no parent, no layout params come from one and nothing is attached; the caller
            // places the root where it belongs.
            val view = inflater.inflate(R.layout.activity_launch, null, false)
            // missingId tracks the id being searched. For example, if the container is found but
            // the banner is absent, the message gives offlineBanner's resource name.
            var missingId = R.id.fragment
            val fragment = ViewFinder.findChildViewById(missingId, view) as FragmentContainerView?
            if (fragment != null) {
                missingId = R.id.offlineBanner
                val offlineBanner = ViewFinder.findChildViewById(missingId, view) as TextView?
                if (offlineBanner != null) {
                    return ActivityLaunchBinding(view as LinearLayout, fragment, offlineBanner)
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
    }
}
