/*
 * Inflates the review layout and finds its tab strip and list. If either is not found, it throws a
 * NullPointerException that names the first missing id.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.cyriro.android.R
import com.google.android.material.tabs.TabLayout
import views.ViewFinder

/** The views of fragment_review: the question tabs over the review list. */
class FragmentReviewBinding(
    private val rootView: LinearLayout,
    val tabLayout: TabLayout,
    val reviewList: RecyclerView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, container: ViewGroup?): FragmentReviewBinding {
            // container only supplies layout params. This inflate has no attach flag and never
            // adds the view, so the caller must add it.
            val view = inflater.inflate(R.layout.fragment_review, container, false)
            // Updated before each lookup so the throw below names the failing id. For example, if
            // the tabs are found but the list is absent, the message gives reviewList's resource
            // name.
            var missingId = R.id.tabLayout
            val tabLayout = ViewFinder.findChildViewById(missingId, view) as TabLayout?
            if (tabLayout != null) {
                missingId = R.id.reviewList
                val reviewList = ViewFinder.findChildViewById(missingId, view) as RecyclerView?
                if (reviewList != null) {
                    return FragmentReviewBinding(view as LinearLayout, tabLayout, reviewList)
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
    }
}
