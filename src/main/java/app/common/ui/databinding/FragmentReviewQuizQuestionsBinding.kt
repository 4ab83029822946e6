/*
 * Inflates the question review layout and looks up its toolbar, tab row and pager in that order,
 * each lookup made only after the one before succeeded, and fails on the first one missing.
 */
package app.common.ui.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.cyriro.android.R
import com.google.android.material.tabs.TabLayout
import views.ViewFinder

class FragmentReviewQuizQuestionsBinding(
    private val rootView: LinearLayout,
    val reviewQuizQuestionsToolbar: Toolbar,
    val reviewQuizQuestionsTabs: TabLayout,
    val reviewQuizQuestionsViewPager: ViewPager2,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): FragmentReviewQuizQuestionsBinding {
            val view = inflater.inflate(R.layout.fragment_review_quiz_questions, container, false)
            // The view joins container only when attachToParent is true; with a null container it
            // stays detached.
            if (attachToParent) container?.addView(view)
            // missingId always holds the ID being tried, so a layout with neither tabs nor pager
            // reports reviewQuizQuestionsTabs, the first one missing, and the pager is never
            // looked up.
            var missingId = R.id.reviewQuizQuestionsToolbar
            val toolbar = ViewFinder.findChildViewById(missingId, view) as Toolbar?
            if (toolbar != null) {
                missingId = R.id.reviewQuizQuestionsTabs
                val tabs = ViewFinder.findChildViewById(missingId, view) as TabLayout?
                if (tabs != null) {
                    missingId = R.id.reviewQuizQuestionsViewPager
                    val pager = ViewFinder.findChildViewById(missingId, view) as ViewPager2?
                    if (pager != null) {
                        // Reached only when all three views exist; the root must be a LinearLayout
                        // or the cast throws.
                        return FragmentReviewQuizQuestionsBinding(view as LinearLayout, toolbar, tabs, pager)
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
    }
}
