/*
 * Inflates the quiz history layout and checks that its toolbar and list exist, throwing with the
 * missing view's resource name rather than returning a binding with a null view.
 */
package app.common.ui.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.cyriro.android.R
import views.ViewFinder

class FragmentQuizHistoryBinding(
    private val rootView: LinearLayout,
    val quizHistoryToolbar: Toolbar,
    val quizHistoryList: RecyclerView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): FragmentQuizHistoryBinding {
            // Inflated with attachToParent false, so the view is added to container only when
            // asked; a null container leaves it detached without error.
            val view = inflater.inflate(R.layout.fragment_quiz_history, container, false)
            if (attachToParent) container?.addView(view)
            // missingId is set before each lookup, so the message names the first view not found:
            // with the toolbar present but no list, it names quizHistoryList.
            var missingId = R.id.quizHistoryToolbar
            val toolbar = ViewFinder.findChildViewById(missingId, view) as Toolbar?
            if (toolbar != null) {
                missingId = R.id.quizHistoryList
                val list = ViewFinder.findChildViewById(missingId, view) as RecyclerView?
                if (list != null) {
                    // Reached only when both views were found; a root that is not a LinearLayout
                    // throws ClassCastException here.
                    return FragmentQuizHistoryBinding(view as LinearLayout, toolbar, list)
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
    }
}
