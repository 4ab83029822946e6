package app.exam

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.viewbinding.ViewBinding

/**
 * A dialog whose content is the binding from [createBinding]; [binding] exists between
 * onCreateView and onDestroyView.
 */
abstract class BaseBindingFragment<VB : ViewBinding> : AppCompatDialogFragment() {

    private var _binding: VB? = null

    val binding: VB
        get() = _binding!!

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
