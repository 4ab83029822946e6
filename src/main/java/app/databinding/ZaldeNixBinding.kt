/*
 * Wraps an exam switcher view that is already inflated. bind looks up each child by id inside the
 * given view and keeps that same view as the root. It inflates nothing and adds nothing to a
 * parent, so the caller decides where the view lives.
 */
package app.databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.cyriro.android.R
import com.cyriro.android.widget.PPLoadingButton
import views.requireChildView

/**
 * Binding of the exam switcher dialog (layout 2131558505): the exam and version lists with their
 * fades, and the close, back and continue buttons.
 */
class ZaldeNixBinding(
    private val rootView: View,
    val closeButton: View,
    val examList: RecyclerView,
    val versionList: RecyclerView,
    val topFade: View,
    val bottomFade: View,
    val backButton: View,
    val continueButton: PPLoadingButton
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /**
         * JvmStatic lets Java code call ZaldeNixBinding.bind(view) without going through
         * Companion.
         */
        @JvmStatic
        fun bind(view: View): ZaldeNixBinding = ZaldeNixBinding(
            view,
            requireChildView(view, R.id.closeButton),
            requireChildView(view, R.id.examList),
            requireChildView(view, R.id.versionList),
            requireChildView(view, R.id.topFade),
            requireChildView(view, R.id.bottomFade),
            requireChildView(view, R.id.backButton),
            requireChildView(view, R.id.continueButton)
        )
    }
}
