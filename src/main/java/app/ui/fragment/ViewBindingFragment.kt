package app.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.viewbinding.ViewBinding

/**
 * A dialog fragment (the exam switcher's and the level-up screens' base) whose view is a view binding: [binding] is set from createView to
 * onDestroyView.
 */
abstract class ViewBindingFragment<VB : ViewBinding> : AppCompatDialogFragment() {
    private var _binding: VB? = null

    /** The binding of the view, which throws outside the view's lifetime. */
    val binding: VB
        get() = _binding!!

    /** Whether the screen shows an up button. */
    open val hasNavigationUp: Boolean = false

    /** Whether the screen shows a title. */
    open val hasToolbarTitle: Boolean = false

    /** Whether the dialog is meant to outlive its host's recreation; each dialog states it. */
    open val keepAlive: Boolean = false

    /** Whether the dialog lists every exam rather than the current exam's versions only. */
    open val showsAllExams: Boolean = true

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createBinding(inflater, container).also { _binding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
