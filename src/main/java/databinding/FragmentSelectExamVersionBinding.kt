/*
 * Wraps a layout whose root is the version list itself, so no child lookup is needed and there is
 * no bind.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.cyriro.android.R

/** Binding of R.layout.fragment_select_exam_version, the list of an exam's versions. */
class FragmentSelectExamVersionBinding(val selectExamVersionList: RecyclerView) : ViewBinding {

    override fun getRoot(): RecyclerView = selectExamVersionList

    companion object {
        /**
         * Casts the inflated root to RecyclerView; the parent gets the view only when
         * attachToParent is set.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentSelectExamVersionBinding(
                inflater.inflate(R.layout.fragment_select_exam_version, parent, false).also { if (attachToParent) parent?.addView(it) } as RecyclerView,
            )
    }
}
