package app.dispatch2

import androidx.lifecycle.ViewModelProvider
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet whose view is a view binding, set from onCreateView to onDestroyView.
 * isDraggable lets the user drag the sheet; usesWideLayout lets it span the whole width of large
 * screens.
 */
abstract class FilterBaseFragment<VB : ViewBinding> : BottomSheetDialogFragment() {
    private var _binding: VB? = null

    /** The binding of the view, which throws outside the view's lifetime. */
    val binding: VB
        get() = _binding!!

    /** View models come from the activity's factory, which builds them on the app's view-model component. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    abstract val isDraggable: Boolean

    abstract val usesWideLayout: Boolean

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createBinding(inflater, container).also { _binding = it }.root

    override fun onStart() {
        super.onStart()
        val behavior = (dialog as BottomSheetDialog).behavior
        behavior.isDraggable = isDraggable
        if (usesWideLayout) {
            behavior.maxWidth = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
