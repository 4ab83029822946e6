/*
 * Holds the exam list. inflate parses the layout without attaching it, adds the view to parent
 * only when asked, and passes the root to bind. bind casts the root to LinearLayout and fetches
 * the single list by id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.cyriro.android.R
import views.requireChildView

/** Binding of R.layout.fragment_select_exam, the list of the bundle's exams. */
class FragmentSelectExamBinding(
    private val rootView: LinearLayout,
    val selectExamList: RecyclerView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.fragment_select_exam, parent, false).also { if (attachToParent) parent?.addView(it) })

        /**
         * The root must be a LinearLayout that holds a selectExamList child.
         */
        @JvmStatic
        fun bind(rootView: View) =
            FragmentSelectExamBinding(rootView as LinearLayout, requireChildView(rootView, R.id.selectExamList))
    }
}
