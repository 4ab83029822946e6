/*
 * Inflates the dashboard layout and looks up its pager and tab strip. If either is not found, it
 * throws a NullPointerException that names the first missing id.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.cyriro.android.R
import com.google.android.material.tabs.TabLayout
import views.ViewFinder

/** The views of fragment_dashboard: the tab pages and their tabs. */
class FragmentDashboardBinding(
    private val rootView: LinearLayout,
    val viewPager: ViewPager2,
    val tabLayout: TabLayout,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): FragmentDashboardBinding {
            val view = inflater.inflate(R.layout.fragment_dashboard, container, false)
            // The view is added to container before its children are looked up; with a null
            // container nothing is added.
            if (attachToParent) container?.addView(view)
            // missingId always holds the id being searched, so the throw below names the lookup
            // that failed. For example, if the pager is found but the tabs are absent, the message
            // gives tabLayout's resource name.
            var missingId = R.id.viewPager
            val viewPager = ViewFinder.findChildViewById(missingId, view) as ViewPager2?
            if (viewPager != null) {
                missingId = R.id.tabLayout
                val tabLayout = ViewFinder.findChildViewById(missingId, view) as TabLayout?
                if (tabLayout != null) {
                    return FragmentDashboardBinding(view as LinearLayout, viewPager, tabLayout)
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
    }
}
